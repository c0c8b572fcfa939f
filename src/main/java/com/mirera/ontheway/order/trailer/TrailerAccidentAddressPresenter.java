/*
 * Drives the accident-address fragment for a trailer order. It reads OrderBasic and
 * AssignFirstInfoAck from the extras, shows the accident address, readies turn-by-turn navigation
 * and posts the accident point to the map over EventBus. intoNavigation launches a route from the
 * device's current location to the accident coordinates once navigation is ready and a location
 * fix exists. confirmArrived reports arrival to the server. start must run before intoNavigation
 * does anything, since start creates the navigation launcher.
 */
package com.mirera.ontheway.order.trailer;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.mirera.clmdialog.DialogFactory;
import com.mirera.clmutils.AppUtil;
import com.mirera.clmutils.ToastUtil;
import com.mirera.clmutils.ViewUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.event.MapLocationEvent;
import com.mirera.ontheway.baidu.nav.LocationUtil;
import com.mirera.ontheway.baidu.nav.NaviLauncher;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.Position;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.AssignFirstInfoAck;
import com.mirera.ontheway.order.assign.AssignDataSource;
import com.mirera.ontheway.order.assign.AssignRemoteDataSource;
import com.mirera.ontheway.user.login.disaster.DisasterModeUtil;
import com.mirera.ontheway.utils.EventBusHelper;
import com.mylhyl.superdialog.SuperDialog;

/**
 * 拖车订单 -> 出发去事故地点
 */
public class TrailerAccidentAddressPresenter implements ITrailerOrderAccidentAddressContract.Presenter {
    /**
     * Cleared by destroy; intoNavigation and disableNavigationIfNoCoords check it for null.
     */
    private ITrailerOrderAccidentAddressContract.View view;
    private OrderBasic orderBasic;
    private AssignFirstInfoAck firstInfo;
    private Context context;
    private AssignDataSource assignDataSource = new AssignRemoteDataSource();
    public TrailerAccidentAddressPresenter(@NonNull ITrailerOrderAccidentAddressContract.View view, Bundle bundle) {
        this.view = view;
        // Registers itself with the view before reading the bundle.
        view.setPresenter(this);
        orderBasic = (OrderBasic) bundle.getSerializable("OrderBasic");
        // May be null when the extra is absent; confirmArrived then sends nothing.
        firstInfo = (AssignFirstInfoAck) bundle.getSerializable("AssignFirstInfoAck");
        context = this.view.getContext();
    }

    @Override
    public void start() {
        showAccidentAddress();
    }

    @Override
    public void destroy() {
        view = null;
    }

    public void showAccidentAddress() {
        // In severe disaster mode the navigate button is disabled when the order has no usable
        // coordinates.
        if (DisasterModeUtil.isDisasterSevere()) {
            disableNavigationIfNoCoords();
        }
        navHelper = new NaviLauncher(view.getContext());
        // Set up before any navigation; intoNavigation rejects taps until isNaviInited reports
        // true.
        navHelper.initNavi();
        view.setTvAddressText(orderBasic.getAccidentAddress());
        postLocationEvent();
    }

    private NaviLauncher navHelper;

    @Override
    public void intoNavigation() {
        // Silently ignores taps before start, after destroy, or rapid repeats.
        if (navHelper == null || view == null || ViewUtil.isFastDoubleClick()) {
            return;
        }
        if (!navHelper.isNaviInited()) {
            ToastUtil.showToast(view.getContext(), R.string.nav_initing);
            return;
        }
        // 从事故地点出发，还是从当前坐标出发？
        BDLocation loc = MyApplication.curLocation;
        if (!MyApplication.isLocSuccess()) {
            ToastUtil.showToast(view.getContext(), R.string.locating);
            return;
        }
        String locStr = loc.getAddrStr();
        // The fallback label keeps the start Position from carrying a null or empty address.
        if (locStr == null || locStr.isEmpty()) {
            locStr = "unknown";
        }
        // Position takes longitude first, then latitude; LatLng below takes them in the reverse
        // order.
        Position from = new Position(loc.getLongitude(), loc.getLatitude(), locStr);
        // 判断终点坐标，如果是有效坐标则继续，否则提示位置有误，不能进入导航
        if (LocationUtil.isValidPosition(orderBasic.getAccidentAddress(),
                orderBasic.getAccidentLongitude(), orderBasic.getAccidentLatitude())) {
            Position to = new Position(orderBasic.getAccidentLongitude(),
                    orderBasic.getAccidentLatitude(), orderBasic.getAccidentAddress());
            // 打开导航界面
            navHelper.launchRoute(BNRoutePlanNode.CoordinateType.BD09LL, from, to);
        } else {
            // The error dialog is shown only when the foreground activity is a BaseActivity, which
            // is then cast to FragmentActivity for the dialog.
            if (AppUtil.getCurrentActivity() instanceof BaseActivity) {
                // 弹出提示
                DialogFactory.buildDialog((FragmentActivity) AppUtil.getCurrentActivity(), AppUtil.getCurrentActivity().getString(R.string.on_the_way_prompt), AppUtil.getCurrentActivity().getString(R.string.no_accident_locaiton_error), AppUtil.getCurrentActivity().getString(R.string.ok), new SuperDialog.OnClickNegativeListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, null, null, true, true).build();
            }
        }
    }

    // 得到事故地点的坐标
    private LatLng getAccidentLatLng() {
        LatLng ll = null;
        // Returns the order's accident point when isValidPosition accepts it, else the last
        // successful device fix, else null.
        if (LocationUtil.isValidPosition(orderBasic.getAccidentAddress(),
                orderBasic.getAccidentLongitude(), orderBasic.getAccidentLatitude())) {
            ll = new LatLng(orderBasic.getAccidentLatitude(), orderBasic.getAccidentLongitude());
        }
        //如果没有正常的接收到服务器发来的地址位置信息,则取当前位置信息,很多时候是不准确的位置信息.
        if (ll == null) {
            if (MyApplication.isLocSuccess()) {
                BDLocation loc = MyApplication.curLocation;
                if (loc != null) {
                    ll = new LatLng(loc.getLatitude(), loc.getLongitude());
                }
            }
        }
        return ll;
    }

    // 向地图发送事件
    private void postLocationEvent() {
        // Posts type value 1 with whatever getAccidentLatLng returns, which may be null.
        EventBusHelper.post(new MapLocationEvent(getAccidentLatLng(), 1));
    }

    // 如果灾难模式，则判断坐标是否有效，无效禁止导航
    private void disableNavigationIfNoCoords() {
        if (view == null) {
            return;
        }
        // Disables only when both values are at most 0.01: for example, 0.0 and 0.0 disable
        // navigation, while longitude 116.4 with latitude 0.0 leaves it enabled.
        if (orderBasic.getAccidentLongitude() <= 0.01 &&
                orderBasic.getAccidentLatitude() <= 0.01) {
            view.setBtnNavEnabled(false);
        }
    }

    /**
     * 调用服务器接口，到达事故地，接到人员等
     */
    @Override
    public void confirmArrived() {
        // The server call is keyed on firstInfo's id.
        if (firstInfo == null) return;
        // Fire-and-forget: the response is not read; failures show JsonCallback's error toasts.
        assignDataSource.arriveAccident(firstInfo.getId(), new JsonCallback<BaseResponse>(BaseResponse.class) {
        });
    }
}
