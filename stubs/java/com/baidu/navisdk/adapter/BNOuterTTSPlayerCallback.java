// Stand-in for the Baidu navigation SDK: an outside voice player the navigation may speak through.
package com.baidu.navisdk.adapter;

public interface BNOuterTTSPlayerCallback {
    int getTTSState();

    int playTTSText(String text, int type);

    void phoneCalling();

    void phoneHangUp();

    void initTTSPlayer();

    void releaseTTSPlayer();

    void stopTTS();

    void resumeTTS();

    void pauseTTS();
}
