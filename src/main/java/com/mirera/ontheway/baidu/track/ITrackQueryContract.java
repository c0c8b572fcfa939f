/*
 * Pairs a track view with its presenter. The presenter runs distance and history-track queries,
 * and the view draws the returned points, clears them, or receives coded messages.
 */
package com.mirera.ontheway.baidu.track;

import com.baidu.mapapi.model.LatLng;
import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;

import java.util.List;

/**
 * 历史轨迹查询接口
 */
public interface ITrackQueryContract {

    interface View extends IView<Presenter> {
        /**
         * trackType carries a BaiduTrackHelper.TrackType ordinal, and isDropStart picks the end
         * icon for a current track.
         */
        void drawHistoryTrack(List<LatLng> points, double distance,
                              int trackType, boolean isDropStart);

        void resetTrack();

        /**
         * The fragment implementation forwards these to its handler, which shows errorMsg as a
         * String toast.
         */
        void obtainMessage(int errorCode, Object errorMsg);
    }

    interface Presenter extends IPresenter {

        void queryDistance(String startTime, int gap, int interval);

        void queryDistance();

        void queryHistoryTrack(String startTime, int gap, int interval);

        void queryHistoryTrack();

        void refreshTrack();
    }
}
