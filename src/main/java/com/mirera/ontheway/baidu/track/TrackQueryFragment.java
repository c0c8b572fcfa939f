/*
 * Shows a Baidu MapView and draws a queried track on it as a red polyline with start and end
 * markers. The presenter is injected through setPresenter, started in onActivityCreated and
 * destroyed in onDestroy. Messages from the presenter pass through TrackHandler, which shows them
 * as toasts. The markers, polyline and bitmaps are static fields shared across instances:
 * drawHistoryTrack fills them, addMarker adds them to the map, and resetMarker clears them.
 */
package com.mirera.ontheway.baidu.track;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class TrackQueryFragment extends BaseFragment implements ITrackQueryContract.View {

    /**
     * Static, so the marker and polyline options are shared by all instances and outlive any one
     * fragment.
     */
    private static MarkerOptions startMarker = null;
    private static MarkerOptions endMarker = null;
    public static PolylineOptions polyline = null;
    private static Overlay overlay = null;
    private static BitmapDescriptor bmStart;
    private static BitmapDescriptor bmEnd;
    private MapView mMapView;
    private ITrackQueryContract.Presenter mPresenter;
    private MapStatusUpdate msUpdate = null;
    /**
     * Created in onCreateView; until then obtainMessage drops messages.
     */
    private TrackHandler mHandler = null;

    public TrackQueryFragment() {
    }

    public static TrackQueryFragment newInstance() {
        return new TrackQueryFragment();
    }

    @Override
    public void resetTrack() {
        if (mMapView != null) {
            mMapView.getMap().clear();
            resetMarker();
        }
    }

    @Override
    public void setPresenter(ITrackQueryContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void obtainMessage(int errorCode, Object errorMsg) {
        // Messages sent before the view exists are dropped silently instead of queued.
        if (mHandler != null) {
            mHandler.obtainMessage(errorCode, errorMsg).sendToTarget();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_track_query, container, false);
        init(view);
        mHandler = new TrackHandler(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lifecycle calls are forwarded to the map view, which is assigned in onCreateView before
        // these callbacks run.
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // The presenter is destroyed and released along with the map view.
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
    }

    private void init(View view) {
        mMapView = (MapView) view.findViewById(R.id.bmapView);
    }

    @Override
    public void drawHistoryTrack(List<LatLng> lats, double distance, int trackType, boolean isDropStart) {
        // 绘制新覆盖物前，清空之前的覆盖物
        mMapView.getMap().clear();

        if (overlay != null) {
            overlay.remove();
        }
        // A single point is duplicated so the polyline gets two points. This changes the caller's
        // list, which therefore must be mutable.
        if (lats != null && lats.size() == 1) {
            lats.add(lats.get(0));
        }
        /**
         * 如果轨迹点为空，不继续进行绘制
         */
        if (lats == null || lats.size() == 0) {
            // With no points, the user gets a toast, and the static options are cleared so a later
            // addMarker adds nothing.
            mHandler.obtainMessage(0, "当前查询无轨迹点").sendToTarget();
            resetMarker();
        } else if (lats.size() > 1) {

            // Camera bounds include only the first and last points; points in between are not used
            // for the bounds.
            LatLng llC = lats.get(0);
            LatLng llD = lats.get(lats.size() - 1);
            LatLngBounds bounds = new LatLngBounds.Builder().include(llC).include(llD).build();

            msUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds);

            bmStart = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_track_start);
            // The in-progress icon is used only for a current track whose start was not dropped;
            // history tracks always get the end icon.
            if (trackType == BaiduTrackHelper.TrackType.current.ordinal() && !isDropStart) {
                bmEnd = BitmapDescriptorFactory
                        .fromResource(R.mipmap.ic_track_gcoding);
            } else {
                bmEnd = BitmapDescriptorFactory
                        .fromResource(R.mipmap.ic_track_end);
            }
            // The start marker sits on the last point of the list and the end marker on the first.
            startMarker = new MarkerOptions().position(lats.get(lats.size() - 1)).icon(bmStart)
                    .zIndex(9).draggable(true);
            endMarker = new MarkerOptions().position(lats.get(0)).icon(bmEnd)
                    .zIndex(9).draggable(true);
            if (trackType == BaiduTrackHelper.TrackType.current.ordinal()) {
                // On a current track, the end icon is centred on its point instead of using the
                // default anchor.
                endMarker.anchor(0.5f, 0.5f);
            }
            polyline = new PolylineOptions().width(10)
                    .color(Color.RED).points(lats);
            // The overlays were cleared above, so the new camera move, markers and line are the
            // only ones added.
            addMarker();
        }
    }

    /**
     * 添加起终点图标和轨迹线
     */
    protected void addMarker() {
        // Each null check skips parts that resetMarker cleared.
        if (msUpdate != null) {
            mMapView.getMap().animateMapStatus(msUpdate, 10);
        }
        if (startMarker != null) {
            mMapView.getMap().addOverlay(startMarker);
        }
        if (endMarker != null) {
            mMapView.getMap().addOverlay(endMarker);
        }
        if (polyline != null) {
            mMapView.getMap().addOverlay(polyline);
        }
    }

    /**
     * msUpdate is not cleared here, so a later addMarker still moves the camera to the previous
     * bounds.
     */
    private void resetMarker() {
        startMarker = null;
        endMarker = null;
        polyline = null;
    }

    /**
     * Static with a WeakReference, so pending messages do not keep a destroyed fragment alive;
     * once it is collected, messages are ignored.
     */
    static class TrackHandler extends Handler {

        WeakReference<TrackQueryFragment> fragment;

        TrackHandler(TrackQueryFragment trackFragment) {
            fragment = new WeakReference<TrackQueryFragment>(trackFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            TrackQueryFragment trackFragment = fragment.get();
            if (trackFragment == null) {
                return;
            }
            // msg.obj is cast to String, so a non-String errorMsg throws ClassCastException here;
            // the message code in what is not acted on.
            trackFragment.showToast((String) msg.obj);
            switch (msg.what) {
                default:
                    break;
            }
        }
    }
}
