/*
 * Lets the user pick a place from those around the map centre or from a keyword search in the
 * current city, then finishes with that place as the result. A location fix moves the map, and
 * each finished map move sends a reverse geocode that refills the around list. Each text change
 * starts a POI search whose answer is kept only while its keyword is still current. The two lists
 * share one adapter type and are backed by mAroundList and mSearchList, which callbacks clear and
 * refill in place. Tapping an item in either list returns its coordinates and name with the Type
 * the screen was started with.
 */
package com.mirera.ontheway.baidu.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.mirera.ontheway.R;
import com.mirera.ontheway.baidu.nav.LocationUtil;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.global.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选点：地图中心点的周边地点（反地理编码）和城市内关键字检索，选中一个地点后以 Type、Lat、Lng、
 * PoiName 返回给 OrderNavigator.openLocationForResult 的调用方。Type 原样带回。
 */
public class LocationDemo extends BaseActivity {
    /**
     * The views the screen works with; the asynchronous callbacks check one of them for null
     * before touching the others.
     */
    ImageButton ibMLLocate;
    EditText etMLCityPoi;
    TextView tvShowLocation;
    ListView lvAroundPoi;
    ListView lvSearchPoi;
    ImageView ivMLPLoading;
    LinearLayout llMLMain;
    LinearLayout mEtIcon;
    View mbgMarker;
    MapView mMapView;

    private Unbinder mUnbinder;
    /**
     * Type extra from the starting intent, 0 when absent; it is only echoed back in the result.
     */
    private int mType;
    /**
     * City of the last fix that had one; empty until then, and passed as is to the city search.
     */
    private String mCity = "";
    /**
     * Latest trimmed keyword. A search answer for any other keyword is dropped: typing "ca" then
     * "caf" starts two searches, and if the "ca" answer comes back last it is ignored.
     */
    private String mSearchKeyword = "";
    private BaiduMap mBaiduMap;
    private GeoCoder mGeoCoder;
    private LocationClient mLocationClient;
    /**
     * The adapters hold these list objects, so they are cleared and refilled in place, never
     * replaced, with notifyDataSetChanged after each change.
     */
    private List<LocationBean> mAroundList = new ArrayList<>();
    private List<LocationBean> mSearchList = new ArrayList<>();
    private SearchPoiAdapter mAroundAdapter;
    private SearchPoiAdapter mSearchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_demo);
        mUnbinder = ButterKnife.bind(this);
        setMyToolbar(R.string.select_location, true);
        mType = getIntent().getIntExtra("Type", 0);

        mAroundAdapter = new SearchPoiAdapter(this, mAroundList);
        lvAroundPoi.setAdapter(mAroundAdapter);
        lvAroundPoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                returnLocation(mAroundList.get(position));
            }
        });
        mSearchAdapter = new SearchPoiAdapter(this, mSearchList);
        lvSearchPoi.setAdapter(mSearchAdapter);
        lvSearchPoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                returnLocation(mSearchList.get(position));
            }
        });

        // The geocoder gets its listener before the map listener is set, because every finished
        // map move sends a reverse geocode to it.
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(mGeoCoderListener);
        mBaiduMap = mMapView.getMap();
        // 地图中心变化后，列出新中心的周边地点
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // Only a finished move starts a lookup, not each intermediate change while
                // dragging.
                searchAround(status.target);
            }
        });

        etMLCityPoi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a search with the trimmed text; an empty field hides the
                // results instead.
                searchInCity(s.toString().trim());
            }
        });
        ibMLLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locate();
            }
        });

        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(mLocationListener);
        // When MyApplication reports a successful fix, its curLocation centres the map without
        // waiting for a new one; otherwise a fresh fix is requested.
        if (MyApplication.isLocSuccess()) {
            showLocation(MyApplication.curLocation);
        } else {
            locate();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the location client and releases the geocoder and map view, all created by this
        // activity.
        mLocationClient.unRegisterLocationListener(mLocationListener);
        mLocationClient.stop();
        mGeoCoder.destroy();
        mMapView.onDestroy();
        mUnbinder.unbind();
        super.onDestroy();
    }

    private void locate() {
        ivMLPLoading.setVisibility(View.VISIBLE);
        // Stopping first lets a tap during a pending request restart it. The spinner stays until a
        // failed fix or a finished reverse geocode hides it.
        mLocationClient.stop();
        mLocationClient.start();
    }

    /**
     * 记下所在城市用于检索，并把地图中心移到该位置（随后列出周边地点）。
     */
    private void showLocation(BDLocation location) {
        // A fix without a city keeps the previous one, so searches go on using it.
        if (location.getCity() != null) {
            mCity = location.getCity();
        }
        // Only the centre moves here; the around list is refreshed by the map status listener once
        // the move ends.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(
                new LatLng(location.getLatitude(), location.getLongitude())));
    }

    private void searchAround(LatLng center) {
        // Skips a null centre, and also runs nothing once the view fields are null.
        if (center == null || ivMLPLoading == null) {
            return;
        }
        ivMLPLoading.setVisibility(View.VISIBLE);
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(center));
    }

    /**
     * 关键字为空时收起检索结果，显示周边地点。
     */
    private void searchInCity(final String keyword) {
        mSearchKeyword = keyword;
        if (keyword.isEmpty()) {
            ivMLPLoading.setVisibility(View.GONE);
            mSearchList.clear();
            mSearchAdapter.notifyDataSetChanged();
            lvSearchPoi.setVisibility(View.GONE);
            return;
        }
        ivMLPLoading.setVisibility(View.VISIBLE);
        BaiduMapUtilByRacer.a(keyword, mCity, 0, new BaiduMapUtilByRacer.PoiSearchListener() {
            @Override
            public void onGetSucceed(List<LocationBean> locationList, PoiResult poiResult) {
                if (!keyword.equals(mSearchKeyword)) {
                    return;
                }
                showSearchResult(locationList);
            }

            @Override
            public void onGetFailed(PoiResult poiResult) {
                if (!keyword.equals(mSearchKeyword)) {
                    return;
                }
                showSearchResult(null);
            }
        });
    }

    private void showSearchResult(List<LocationBean> locationList) {
        // Ignores answers that arrive while finishing or after the views are gone.
        if (isFinishing() || lvSearchPoi == null) {
            return;
        }
        ivMLPLoading.setVisibility(View.GONE);
        mSearchList.clear();
        if (locationList != null) {
            mSearchList.addAll(locationList);
        }
        mSearchAdapter.notifyDataSetChanged();
        // Visibility follows the field's current text rather than the searched keyword, so results
        // for text the user has since erased stay hidden.
        lvSearchPoi.setVisibility(etMLCityPoi.getText().toString().trim().isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void returnLocation(LocationBean bean) {
        Bundle bundle = new Bundle();
        // The caller reads these extra names: Type as int, Lat and Lng as double and PoiName as
        // String.
        bundle.putInt("Type", mType);
        bundle.putDouble("Lat", bean.getLatitude());
        bundle.putDouble("Lng", bean.getLongitude());
        bundle.putString("PoiName", bean.getLocName());
        Intent data = new Intent();
        data.putExtras(bundle);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private BDLocationListener mLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each fix is used once: the client stops after the first callback, whatever its
            // outcome.
            mLocationClient.stop();
            if (isFinishing() || mBaiduMap == null) {
                return;
            }
            // On failure the map stays where it was and no around search runs.
            if (LocationUtil.isLocationSuccessful(location)) {
                showLocation(location);
            } else {
                ivMLPLoading.setVisibility(View.GONE);
                showToast(R.string.location_err);
            }
        }
    };

    private OnGetGeoCoderResultListener mGeoCoderListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (isFinishing() || tvShowLocation == null) {
                return;
            }
            ivMLPLoading.setVisibility(View.GONE);
            mAroundList.clear();
            // A failed lookup empties both the address and the around list, so places from the
            // previous centre are not offered.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                tvShowLocation.setText("");
            } else {
                tvShowLocation.setText(result.getAddress());
                if (result.getPoiList() != null) {
                    for (PoiInfo poi : result.getPoiList()) {
                        // A POI without coordinates cannot be returned as a result, so it is left
                        // out.
                        if (poi.location == null) {
                            continue;
                        }
                        mAroundList.add(new LocationBean(poi.name, poi.address,
                                poi.location.latitude, poi.location.longitude));
                    }
                }
            }
            // Notified in both branches, because the list was cleared above either way.
            mAroundAdapter.notifyDataSetChanged();
        }
    };
}
