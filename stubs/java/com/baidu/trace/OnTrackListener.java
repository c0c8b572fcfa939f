// Stand-in for the Baidu trace SDK: receives the JSON answers of track queries on the main thread.
package com.baidu.trace;

import java.util.Map;

public abstract class OnTrackListener {
    public abstract void onRequestFailedCallback(String message);

    public void onQueryHistoryTrackCallback(String json) {
    }

    public void onQueryDistanceCallback(String json) {
    }

    public Map<String, String> onTrackAttrCallback() {
        return null;
    }
}
