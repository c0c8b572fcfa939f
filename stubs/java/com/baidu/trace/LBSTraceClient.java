// Stand-in for the Baidu trace SDK: while a trace runs it records the device position (system property ontheway.location) every gather interval under the entity name, and answers history and distance queries from those points.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.Places;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LBSTraceClient {
    private static final int STATUS_NO_POINTS = 3003;
    /** Recorded points per entity name, oldest first: {loc_time (s), latitude, longitude}. */
    private static final Map<String, List<double[]>> POINTS = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationMode locationMode = LocationMode.High_Accuracy;
    private int gatherInterval = 5;
    private int packInterval = 30;
    private int protocolType;
    private Trace tracing;

    private final Runnable gather = new Runnable() {
        @Override
        public void run() {
            if (tracing != null) {
                record(tracing.getEntityName());
                handler.postDelayed(this, gatherInterval * 1000L);
            }
        }
    };

    /**
     * Ignores the context; positions come from Places.devicePosition, not from the device's
     * location services as in the SDK.
     */
    public LBSTraceClient(Context context) {
    }

    /**
     * Kept but never used in this stub, whereas the SDK locates by this mode.
     */
    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    /**
     * The pack interval is kept but unused here, whereas the SDK uploads gathered points at that
     * interval.
     */
    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = Math.max(1, gatherInterval);
        this.packInterval = packInterval;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public void startTrace(Trace trace, final OnStartTraceListener listener) {
        if (trace == null) {
            return;
        }
        boolean running = tracing != null;
        tracing = trace;
        if (!running) {
            handler.post(gather);
        }
        if (listener != null) {
            Places.post(new Runnable() {
                @Override
                public void run() {
                    listener.onTraceCallback(0, "success");
                }
            });
        }
    }

    public void stopTrace(Trace trace, final OnStopTraceListener listener) {
        final boolean wasTracing = tracing != null;
        stopGathering();
        if (listener != null) {
            Places.post(new Runnable() {
                @Override
                public void run() {
                    if (wasTracing) {
                        listener.onStopTraceSuccess();
                    } else {
                        listener.onStopTraceFailed(1, "trace not started");
                    }
                }
            });
        }
    }

    public void onDestroy() {
        stopGathering();
    }

    private void stopGathering() {
        tracing = null;
        handler.removeCallbacks(gather);
    }

    private static void record(String entityName) {
        if (entityName == null) {
            return;
        }
        double[] position = Places.devicePosition();
        synchronized (POINTS) {
            List<double[]> list = POINTS.get(entityName);
            if (list == null) {
                list = new ArrayList<>();
                POINTS.put(entityName, list);
            }
            list.add(new double[]{System.currentTimeMillis() / 1000, position[0], position[1]});
        }
    }

    /** The recorded points of the entity between the two times (s), oldest first. */
    private static List<double[]> pointsBetween(String entityName, int startTime, int endTime) {
        List<double[]> result = new ArrayList<>();
        synchronized (POINTS) {
            List<double[]> list = POINTS.get(entityName);
            if (list != null) {
                for (double[] p : list) {
                    if (p[0] >= startTime && p[0] <= endTime) {
                        result.add(p);
                    }
                }
            }
        }
        return result;
    }

    private static double distanceOf(List<double[]> points) {
        double distance = 0;
        for (int i = 1; i < points.size(); i++) {
            distance += Places.distance(points.get(i - 1)[1], points.get(i - 1)[2], points.get(i)[1], points.get(i)[2]);
        }
        return distance;
    }

    /**
     * Answers {status, message, entity_name, total, size, distance, points:[{location:[lng, lat],
     * loc_time}]}, newest point first, one page of pageSize points (pageIndex from 1); status 3003
     * when the range holds no point.
     */
    public void queryHistoryTrack(int serviceId, String entityName, int simpleReturn, int isProcessed,
                                  String processOption, int startTime, int endTime, int pageSize, int pageIndex,
                                  final OnTrackListener listener) {
        // Ignores serviceId, simpleReturn, isProcessed and processOption, so the raw recorded
        // points are used, whereas the SDK asks the trace service and can correct the track.
        List<double[]> points = pointsBetween(entityName, startTime, endTime);
        final String answer;
        try {
            JSONObject json = new JSONObject();
            json.put("entity_name", entityName);
            if (points.isEmpty()) {
                json.put("status", STATUS_NO_POINTS);
                json.put("message", "no track points");
            } else {
                json.put("status", 0);
                json.put("message", "success");
                json.put("total", points.size());
                json.put("distance", distanceOf(points));
                JSONArray array = new JSONArray();
                int from = Math.max(0, pageIndex - 1) * pageSize;
                for (int i = points.size() - 1 - from; i >= 0 && array.length() < pageSize; i--) {
                    double[] p = points.get(i);
                    JSONObject point = new JSONObject();
                    point.put("location", new JSONArray().put(p[2]).put(p[1]));
                    point.put("loc_time", (long) p[0]);
                    array.put(point);
                }
                json.put("size", array.length());
                json.put("points", array);
            }
            answer = json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Places.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryHistoryTrackCallback(answer);
            }
        });
    }

    /** Answers {status: 0, distance} in metres over the recorded points of the range. */
    public void queryDistance(int serviceId, String entityName, int isProcessed, String processOption,
                              String supplementMode, int startTime, int endTime, final OnTrackListener listener) {
        // Ignores serviceId, isProcessed, processOption and supplementMode, summing straight lines
        // between raw points instead of asking the trace service.
        final String answer;
        try {
            answer = new JSONObject().put("status", 0).put("message", "success")
                    .put("distance", distanceOf(pointsBetween(entityName, startTime, endTime))).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Places.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryDistanceCallback(answer);
            }
        });
    }
}
