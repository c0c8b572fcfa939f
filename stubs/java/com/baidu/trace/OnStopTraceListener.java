// Stand-in for the Baidu trace SDK: told on the main thread how a stop went.
package com.baidu.trace;

public interface OnStopTraceListener {
    void onStopTraceSuccess();

    void onStopTraceFailed(int code, String message);
}
