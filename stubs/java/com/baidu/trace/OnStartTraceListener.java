// Stand-in for the Baidu trace SDK: told on the main thread how a start went (0 = started) and of pushed messages.
package com.baidu.trace;

public interface OnStartTraceListener {
    void onTraceCallback(int code, String message);

    void onTracePushCallback(byte type, String message);
}
