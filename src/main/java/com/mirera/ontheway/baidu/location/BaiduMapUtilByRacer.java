/*
 * Runs a single keyword POI search inside one city with the Baidu map SDK and turns each hit that
 * has coordinates into a LocationBean for the caller. Each call makes its own PoiSearch and
 * releases it when the result arrives, so calls share no state.
 */
package com.mirera.ontheway.baidu.location;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度 POI 检索辅助类。
 */
public class BaiduMapUtilByRacer {

    /**
     * onGetSucceed gets the converted list together with the raw result; onGetFailed gets only the
     * raw result, which may be null.
     */
    public interface PoiSearchListener {
        void onGetSucceed(List<LocationBean> locationList, PoiResult poiResult);

        void onGetFailed(PoiResult poiResult);
    }

    /**
     * 在城市 city 内检索关键字 keyword 的第 pageNum 页（从 0 起）；结果在主线程回调，成功时列表非空。
     */
    public static void a(String keyword, String city, int pageNum, final PoiSearchListener listener) {
        final PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // The search object serves this one query, so it is destroyed first, even when
                // there is no listener to tell.
                poiSearch.destroy();
                if (listener == null) {
                    return;
                }
                // An error code, a null result or an empty POI list all count as failure.
                if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR
                        || poiResult.getAllPoi() == null || poiResult.getAllPoi().isEmpty()) {
                    listener.onGetFailed(poiResult);
                    return;
                }
                List<LocationBean> locationList = new ArrayList<>();
                for (PoiInfo poi : poiResult.getAllPoi()) {
                    // POIs without a location are skipped, so the list can be shorter than
                    // getAllPoi().
                    if (poi.location != null) {
                        locationList.add(new LocationBean(poi.name, poi.address,
                                poi.location.latitude, poi.location.longitude));
                    }
                }
                listener.onGetSucceed(locationList, poiResult);
            }
        });
        poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(keyword).pageNum(pageNum));
    }
}
