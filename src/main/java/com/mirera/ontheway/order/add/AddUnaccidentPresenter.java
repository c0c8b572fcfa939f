/*
 * Validates and submits a non-accident rescue order for a single location. Its coordinates come
 * either from geoCode, whose GeoCoder answer arrives later in onGetGeoCodeResult, or from
 * saveAddress, which reads a picked point from a Bundle. addOrder reads the view, checks the
 * address, location and mobile in order, maps the checked radio id to a numeric rescue code, and
 * sends everything through the data source. The shared callback shows progress, then a success
 * toast, and closes the screen. destroy frees the GeoCoder and detaches the view.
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

public class AddUnaccidentPresenter implements OnGetGeoCoderResultListener, AddUnaccidentContract.Presenter {

    private AddUnaccidentContract.View view;
    private AddOrderDataSource dataSource;

    /**
     * Both values stay at 0.0 until a geocode answer or saveAddress replaces them, and they keep
     * the last value after a failed lookup.
     */
    private double accidentLongitude = 0.0;
    private double accidentLatitude = 0.0;

    private GeoCoder geoCoder = null;

    /**
     * The data source is the same remote class the accident presenter uses, but this presenter
     * calls only its addUnaccidentOrder method.
     */
    public AddUnaccidentPresenter(AddUnaccidentContract.View view) {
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
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        dataSource = null;
        view = null;
    }

    private void geocode(String city, String address) {
        city = city == null ? "" : city;
        address = address == null ? "" : address;
        GeoCodeOption option = new GeoCodeOption();
        option.city(city).address(address);
        geoCoder.geocode(option);
    }

    @Override
    public void addOrder() {
        // Returns quietly once destroy has run.
        if (view == null || dataSource == null) {
            return;
        }
        String acidentAddress = view.getAccident();
        String customerName = view.getName();
        String customerMobile = view.getMobile();
        String remark = view.getRemark();
        if (acidentAddress == null || acidentAddress.isEmpty()) {
            view.showToast(R.string.please_input_address);
            return;
        }
        if (!LocationUtil.isValidPosition(acidentAddress, accidentLongitude, accidentLatitude)) {
            view.showToast(R.string.please_location_address);
            return;
        }
        if (customerMobile == null || customerMobile.isEmpty()) {
            view.showToast(R.string.please_input_customer_mobile);
            return;
        }
        // An empty mobile has already been reported with its own message, so only a non-empty
        // value reaches this format check.
        if (!StrUtil.isMobileNo(customerMobile)) {
            view.showToast(R.string.input_mobile_contact_Invalid);
            return;
        }

        // rescue type codes sent to the server; 1 = other (needs a remark)
        int rescueType = 0;
        int checkId = view.getRescueTypeCheckId();
        switch (checkId) {
            case R.id.gb_send_oil:
                rescueType = 2;
                break;
            case R.id.gb_take_electricity:
                rescueType = 4;
                break;
            case R.id.gb_change_tire:
                rescueType = 8;
                break;
            case R.id.gb_other:
                rescueType = 1;
                break;
            default:
                break;
        }
        // For example, when nothing is checked the id is -1, which falls to the default branch and
        // leaves 0, so the user is asked to pick a type. Checking the tire button gives 8, which
        // passes.
        if (rescueType == 0) {
            view.showToast(R.string.please_select_rescue_type);
            return;
        }
        // Only code 1 requires a remark; for the other codes the remark is sent as read, even when
        // it is empty.
        if (rescueType == 1 && StrUtil.isEmpty(remark)) {
            view.showToast(R.string.unaccident_remark);
            return;
        }
        // customerName and customerMobile fill the data source's driver name and driver phone
        // arguments.
        dataSource.addUnaccidentOrder(acidentAddress, accidentLongitude, accidentLatitude,
                rescueType, remark, customerName, customerMobile, orderCallback);
    }

    @Override
    public void geoCode(int target) {
        String addr;
        // The target argument is ignored because this screen has only one address.
        addr = view.getAccident();
        if (addr == null || addr.isEmpty()) {
            view.showToast(R.string.please_input_address);
            return;
        }
        // An empty city is passed, so the lookup uses the address text alone.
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
        // A failed lookup shows a toast and keeps the coordinates stored earlier.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            view.showToast(R.string.cannot_location_on_map);
            return;
        }
        accidentLongitude = geoCodeResult.getLocation().longitude;
        accidentLatitude = geoCodeResult.getLocation().latitude;
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
    }

    @Override
    public void saveAddress(Bundle args) {
        // Unlike the accident presenter, this method does not read Type, so any Bundle writes the
        // accident coordinates. A missing Lat or Lng becomes 0.
        double lat = args.getDouble("Lat", 0);
        double lon = args.getDouble("Lng", 0);
        String poiName = args.getString("PoiName", "");
        accidentLongitude = lon;
        accidentLatitude = lat;
        view.setAccident(poiName);
    }

    /**
     * Each handler checks view for null because the network reply can arrive after destroy.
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
