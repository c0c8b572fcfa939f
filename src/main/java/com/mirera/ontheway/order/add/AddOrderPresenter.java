/*
 * Collects, checks and submits an accident order that has two places, the accident site and the
 * repair site, and each place needs coordinates. The four coordinate fields are filled in one of
 * two ways: geoCode sends the typed address to the GeoCoder and onGetGeoCodeResult stores the
 * answer, or saveAddress copies a picked point from a Bundle. addOrder then validates the view's
 * fields in a fixed order, stops with a toast at the first failing check, and hands everything to
 * the data source. The data source's callback drives the progress view and closes the screen on
 * success, and destroy detaches the view and releases the GeoCoder.
 */
package com.mirera.ontheway.order.add;

import android.os.Bundle;

import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.baidu.nav.LocationUtil;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;

import okhttp3.Request;

public class AddOrderPresenter implements OnGetGeoCoderResultListener, AddOrderContract.Presenter {

    private AddOrderContract.View view;
    private AddOrderDataSource dataSource;

    /**
     * All four coordinates start at 0.0 and change only when a geocode answer or saveAddress
     * replaces them.
     */
    private double accidentLongitude = 0.0;
    private double accidentLatitude = 0.0;
    private double fixLongitude = 0.0;
    private double fixLatitude = 0.0;


    private GeoCoder geoCoder = null;
    // 1 = repair address, anything else = accident address
    private int geoCodeTarget;

    /**
     * The presenter registers itself with the view and as the GeoCoder's listener, so geocode
     * answers come back to onGetGeoCodeResult on this instance.
     */
    public AddOrderPresenter(AddOrderContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        this.dataSource = new AddOrderRemoteDataSource();
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // After this, addOrder returns at once, and the callbacks skip their view updates because
        // they check for a null view.
        dataSource = null;
        view = null;
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
    }

    /**
     * A null city or address becomes an empty string before the request. The result arrives later
     * through onGetGeoCodeResult, not as a return value.
     */
    private void geocode(String city, String address) {
        city = city == null ? "" : city;
        address = address == null ? "" : address;
        GeoCodeOption option = new GeoCodeOption();
        option.city(city).address(address);
        geoCoder.geocode(option);
    }

    @Override
    public void addOrder() {
        // Returns quietly when called after destroy.
        if (view == null || dataSource == null) {
            return;
        }
        String acidentAddress = view.getAccident();
        String driverName = view.getName();
        String driverPhone = view.getMobile();
        String fixAddress = view.getFixAddress();
        if (acidentAddress == null || acidentAddress.isEmpty()) {
            view.showToast(R.string.please_input_address);
            return;
        }
        // Checks the typed text against the coordinates last stored for it. Because the checks run
        // in order, the user sees only the first problem: for example, an empty mobile is reported
        // before a bad repair address.
        if (!LocationUtil.isValidPosition(acidentAddress, accidentLongitude, accidentLatitude)) {
            view.showToast(R.string.please_location_address);
            return;
        }
        if (driverPhone == null || driverPhone.isEmpty()) {
            view.showToast(R.string.please_input_customer_mobile);
            return;
        }
        if (!StrUtil.isMobileNo(driverPhone)) {
            view.showToast(R.string.input_mobile_Invalid);
            return;
        }
        if (fixAddress == null || fixAddress.isEmpty()) {
            view.showToast(R.string.please_input_fix_address);
            return;
        }
        if (!LocationUtil.isValidPosition(fixAddress, fixLongitude, fixLatitude)) {
            view.showToast(R.string.please_location_fix_address);
            return;
        }
        String caseNO = view.getCaseNo();
        String caseSource = view.getCaseSource();
        String fixPhone = view.getFixTel();

        // The repair phone is optional: an empty value passes, and only a non-empty value must
        // pass the mobile check.
        if (!StrUtil.isEmpty(fixPhone) && !StrUtil.isMobileNo(fixPhone)) {
            view.showToast(R.string.input_mobile_dest_Invalid);
            return;
        }

        // The empty string fills the data source's customerPhone argument, so inspectorPhone is
        // sent empty.
        dataSource.addOrder(acidentAddress, accidentLongitude, accidentLatitude,
                fixAddress, fixLongitude, fixLatitude,
                driverName, driverPhone, caseNO, caseSource, "", fixPhone, orderCallback);
    }

    @Override
    public void geoCode(int target) {
        String addr;
        if (target == 1) {
            addr = view.getFixAddress();
        } else {
            addr = view.getAccident();
        }
        if (addr == null || addr.isEmpty()) {
            int res = (target == 1) ? R.string.please_input_fix_address : R.string.please_input_address;
            view.showToast(res);
            return;
        }
        // Stored before the request because the answer arrives later in onGetGeoCodeResult, which
        // reads this value to choose the coordinate pair.
        geoCodeTarget = target;
        // An empty city is passed, so only the address text constrains the lookup.
        geocode("", addr);
    }

    @Override
    public void updateAddress(MapPoi mapPoi) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        if (view == null) {
            return;
        }
        // A missing or failed result shows a toast and leaves the coordinates stored earlier
        // untouched.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            view.showToast(R.string.cannot_location_on_map);
            return;
        }
        if (geoCodeTarget == 1) {
            fixLongitude = geoCodeResult.getLocation().longitude;
            fixLatitude = geoCodeResult.getLocation().latitude;
        } else {
            accidentLongitude = geoCodeResult.getLocation().longitude;
            accidentLatitude = geoCodeResult.getLocation().latitude;
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    @Override
    public void saveAddress(Bundle args) {
        // Type, Lat, Lng and PoiName are read with defaults, so a Bundle without Type is treated
        // as the accident address and missing coordinates become 0. For example, Type 1, Lat 30.5
        // and Lng 114.3 fill the repair pair and the repair text field.
        int type = args.getInt("Type", 0);
        double lat = args.getDouble("Lat", 0);
        double lon = args.getDouble("Lng", 0);
        String poiName = args.getString("PoiName", "");
        if (type == 1) {
            fixLongitude = lon;
            fixLatitude = lat;
            view.setFixAddress(poiName);
            // The whole Bundle is also passed to the view's getFixBundle.
            view.getFixBundle(args);
        } else {
            accidentLongitude = lon;
            accidentLatitude = lat;
            view.setAccident(poiName);
            view.getAccidentBundle(args);
        }
    }

    /**
     * Every addOrder request shares this callback. Each handler checks view for null because the
     * reply may arrive after destroy.
     */
    private JsonCallback<BaseResponse> orderCallback = new JsonCallback<BaseResponse>(BaseResponse.class) {
        @Override
        public void onSuccess(BaseResponse baseResponse) {
            if (view != null) {
                view.showToast(R.string.add_order_success);
                view.finishActivity();
            }
        }

        @Override
        public void onBefore(Request request, int id) {
            if (view != null) {
                view.showProgressView(ResUtil.getStringByResId(MyApplication.getContext(), R.string.adding_order));
            }
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
                view.hideProgressView();
            }
        }
    };
}
