// Stand-in for the Baidu search SDK: geocodes against the places file (address or name match) and reverse geocodes to the nearest places.
package com.baidu.mapapi.search.geocode;

import com.baidu.Places;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    /** How many nearby places a reverse geocode lists. */
    private static final int NEARBY_COUNT = 10;
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once from the local places instead of sending a request as the SDK does, and
     * returns true even when nothing is found.
     */
    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        List<Places.Place> found = Places.search(option.address, option.city);
        if (found.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            Places.Place place = found.get(0);
            result.location = new LatLng(place.lat, place.lng);
        }
        final OnGetGeoCoderResultListener l = listener;
        if (l != null) {
            Places.post(new Runnable() {
                @Override
                public void run() {
                    l.onGetGeoCodeResult(result);
                }
            });
        }
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        LatLng point = option.location;
        List<Places.Place> nearby = point == null ? new ArrayList<Places.Place>()
                : Places.byDistance(point.latitude, point.longitude);
        if (nearby.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            Places.Place nearest = nearby.get(0);
            result.address = nearest.address;
            result.poiList = new ArrayList<>();
            for (Places.Place place : nearby.subList(0, Math.min(NEARBY_COUNT, nearby.size()))) {
                // Only places of the nearest place's city count as nearby.
                if (place.city.equals(nearest.city)) {
                    result.poiList.add(toPoiInfo(place));
                }
            }
        }
        final OnGetGeoCoderResultListener l = listener;
        if (l != null) {
            Places.post(new Runnable() {
                @Override
                public void run() {
                    l.onGetReverseGeoCodeResult(result);
                }
            });
        }
        return true;
    }

    private static PoiInfo toPoiInfo(Places.Place place) {
        PoiInfo info = new PoiInfo();
        info.name = place.name;
        info.address = place.address;
        info.city = place.city;
        info.location = new LatLng(place.lat, place.lng);
        return info;
    }

    public void destroy() {
        listener = null;
    }
}
