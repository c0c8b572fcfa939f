/*
 * Builds a Baidu trace client and a Trace object at construction, using a fixed service id, trace
 * name and pack interval, with the client set to high-accuracy mode. Getters expose the client,
 * the trace and the service id for code that runs the tracking.
 */
package com.mirera.ontheway.baidu.track;

import android.content.Context;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.LocationMode;
import com.baidu.trace.Trace;

public class BaiduTrackHelper {
    private Trace trace = null;
    private LBSTraceClient traceClient = null;
    /**
     * Static, so every helper instance shares the same service id.
     */
    private static int serviceId = 131794;
    private String traceName = "myTrace1";
    private int packInterval = 2;
    private Context context;

    public BaiduTrackHelper(Context context) {
        this.context = context;
        initTrace();
    }

    private void initTrace() {
        traceClient = new LBSTraceClient(context);
        trace = new Trace(context, serviceId, traceName, packInterval);
        traceClient.setLocationMode(LocationMode.High_Accuracy);
    }

    public Trace getTrace() {
        return trace;
    }

    public LBSTraceClient getTraceClient() {
        return traceClient;
    }

    public int getServiceId() {
        return serviceId;
    }

    /**
     * Ordinals (history 0, current 1) are compared with the int trackType in TrackQueryFragment,
     * so reordering these constants changes how tracks are drawn.
     */
    public enum TrackType {
        history, current
    }
}
