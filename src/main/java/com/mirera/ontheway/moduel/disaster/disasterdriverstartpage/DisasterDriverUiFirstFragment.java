/*
 * Shows a driver the disaster area they are heading to. It reads a DisasterBeanAck from the
 * arguments, fills in the city, area and insurance company, attaches a Baidu map, and searches the
 * area text to mark the spot. The first search result is kept in mLocationBean and shared by the
 * marker and navigation. While the app's own location has not succeeded, the search is retried
 * through the handler every 100 ms. The navigation button routes from the current location to that
 * spot. The confirm button, after a dialog, reports arrival and returns to the main screen.
 */
package com.mirera.ontheway.moduel.disaster.disasterdriverstartpage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;

import com.baidu.mapapi.map.TextureSupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.mirera.clmdialog.DialogFactory;
import com.mirera.clmutils.AppUtil;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.ToastUtil;
import com.mirera.clmutils.ViewUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.event.LocationErrorEvent;
import com.mirera.ontheway.event.ModeSwitchEvent;
import com.mirera.ontheway.baidu.location.BaiduMapUtilByRacer;
import com.mirera.ontheway.baidu.location.LocationBean;
import com.mirera.ontheway.baidu.map.BaseMapHelper;
import com.mirera.ontheway.baidu.nav.LocationUtil;
import com.mirera.ontheway.baidu.nav.NaviLauncher;
import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.entity.Position;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.DisasterBeanAck;
import com.mirera.ontheway.moduel.disaster.disasterdriverstartpage.interfaces.IDisasterInfoModel;
import com.mirera.ontheway.moduel.disaster.text.DisasterTextUtil;
import com.mirera.ontheway.utils.EventBusHelper;
import com.mylhyl.superdialog.SuperDialog;

import java.util.List;

/**
 * 司机到达定损点页面
 */
public class DisasterDriverUiFirstFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Lets refreshMapUI find and reuse a map fragment that is already attached, for example after
     * recreation, instead of adding another.
     */
    private static final String MAP_FRAGMENT_TAG = "map_fragment";
    @BindView(R.id.tv_disaster_city)
    TextView mTvDisasterCity;
    @BindView(R.id.tv_disaster_area)
    TextView mTvDisasterArea;
    @BindView(R.id.tv_disaster_insurance_company)
    TextView mTvDisasterInsuranceCompany;
    @BindView(R.id.btn_confirm_start)
    Button mBtnConfirmStart;
    @BindView(R.id.btn_nav)
    Button mBtnNav;
    /**
     * mMapFragmentHelper is replaced on every refreshMapUI call. mBaiduNavHelper is created on the
     * first navigation tap. mLocationBean holds the search result, and mModel is created on the
     * first confirm tap.
     */
    private BaseMapHelper mMapFragmentHelper;
    private NaviLauncher mBaiduNavHelper;
    private LocationBean mLocationBean;
    private DisasterBeanAck mDisasterBean;
    private IDisasterInfoModel mModel;

    /**
     * 更新地图覆盖物
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is posted by the search callback while location has not succeeded. It runs
            // the marker search again, so retries repeat every 100 ms until location succeeds or
            // the handler is cleared in onDestroy.
            switch (msg.what) {
                case 0:
                    refreshMapMarker(mDisasterBean);
                    break;
                default:
                    break;
            }
        }
    };

    public static DisasterDriverUiFirstFragment newInstance() {
        return new DisasterDriverUiFirstFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_disaster_driver_ui_first, container, false);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // The fragment must be created with arguments holding the bean under
        // "DisasterCurentInfoAck". A missing bean leaves mDisasterBean null, and refreshUI then
        // shows nothing.
        mDisasterBean = (DisasterBeanAck) bundle.getSerializable("DisasterCurentInfoAck");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are set before the screen is filled in; the buttons are usable even if the
        // bean is missing.
        setListener();
        refreshUI(getArguments());
    }

    private void setListener() {
        mBtnConfirmStart.setOnClickListener(this);
        mBtnNav.setOnClickListener(this);
    }

    /**
     * Works from mDisasterBean read in onCreateView; the arguments parameter is not read. The map
     * helper is set up before the search starts, because the result shows the point only when the
     * helper is non-null.
     */
    private void refreshUI(Bundle arguments) {
        if (null != mDisasterBean) {
            if (mTvDisasterCity != null) {
                mTvDisasterCity.setText(DisasterTextUtil.getPart1(mDisasterBean.getAreaDesc()));
            }
            if (mTvDisasterArea != null) {
                mTvDisasterArea.setText(DisasterTextUtil.getPart2(mDisasterBean.getAreaDesc()));
            }
            String companyName = mDisasterBean.getCompanyName();
            if (mTvDisasterInsuranceCompany != null) {
                // A null or empty company name is shown as blank text.
                mTvDisasterInsuranceCompany.setText(TextUtils.isEmpty(companyName) ? "" : companyName);
            }
            refreshMapUI();
            refreshMapMarker(mDisasterBean);
        }
    }

    private void refreshMapMarker(DisasterBeanAck mDisasterBean) {
        if (null != mDisasterBean) {
            searchAddressWithCity(mDisasterBean.getAreaDesc());
        }
    }

    private void searchAddressWithCity(String areaDesc) {
        BaiduMapUtilByRacer.a(DisasterTextUtil.getPart1(areaDesc),
                DisasterTextUtil.getCity(areaDesc), 0, new BaiduMapUtilByRacer.PoiSearchListener() {
            @Override
            public void onGetSucceed(List<LocationBean> locationList, PoiResult poiResult) {

                // Only the first result is kept. It becomes the navigation destination even when
                // the point cannot be shown yet.
                if (null != locationList && locationList.get(0) != null) {
                    mLocationBean = locationList.get(0);
                    if (mLocationBean == null) {
                        showToast(R.string.location_err);
                    } else {
                        // 定位失败
                        if (!MyApplication.isLocSuccess()) {
                            // mLocationBean is already set at this point, but the point is not
                            // shown. The handler retry runs the search again, and mHandler is null
                            // once the fragment is destroyed, so retries stop then.
                            EventBusHelper.post(new LocationErrorEvent());
                            Message message = Message.obtain();
                            message.what = 0;
                            if (mHandler != null) {
                                mHandler.sendMessageDelayed(message, 100);
                            }
                            return;
                        }
                        if (mMapFragmentHelper != null) {
                            LatLng latlng = new LatLng(mLocationBean.getLatitude(), mLocationBean.getLongitude());
                            mMapFragmentHelper.showPointAt(latlng);
                            LoggerUtil.e(DisasterDriverUiFirstFragment.class, "" + mLocationBean);
                        }
                    }

                }
            }

            // A failed search is ignored: no marker is placed, and mLocationBean keeps its earlier
            // value. Navigation then shows the no-location dialog while that value is still null.
            @Override
            public void onGetFailed(PoiResult poiResult) {

            }
        });
    }

    private void refreshMapUI() {
        // An existing map fragment found by tag is wrapped in a new helper; otherwise the helper
        // attaches a new map into fl_container1 under that tag.
        FragmentManager fragmentManager = getChildFragmentManager();
        TextureSupportMapFragment fragment = (TextureSupportMapFragment) fragmentManager.findFragmentByTag(MAP_FRAGMENT_TAG);
        if (null == fragment) {
            mMapFragmentHelper = new BaseMapHelper();
            mMapFragmentHelper.attachMapWithTag(fragmentManager, R.id.fl_container1, MAP_FRAGMENT_TAG);
        } else {
            mMapFragmentHelper = new BaseMapHelper(fragment);
        }
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Drops pending retry messages; setting the field to null also stops the search
            // callback from queuing new ones.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_nav:
                intoNavigation();
                break;
            case R.id.btn_confirm_start:
                arriveDisasterArea();
                break;
            default:
                break;
        }
    }

    private void arriveDisasterArea() {
        if (mModel == null) {
            // Created on first use and kept for later taps.
            mModel = new DisasterInfoModelImpl();
        }
        DialogFactory.buildDialog(getActivity(), getString(R.string.on_the_way_prompt), getString(R.string.already_arrived_disaster_area),
                getString(R.string.cancle), null, getString(R.string.ok), new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the disaster id and the current longitude and latitude from
                        // MyApplication.curLocation. On success it posts ModeSwitchEvent(true)
                        // through RxBus, opens the main screen and finishes this activity. Cancel
                        // does nothing.
                        mModel.arrivedDisasterArea(MyApplication.getDisasterid(), MyApplication.curLocation.getLongitude(), MyApplication.curLocation.getLatitude(),
                                new JsonCallback<BaseResponse>(BaseResponse.class) {
                                    @Override
                                    public void onSuccess(BaseResponse response) {
                                        RxBus.getDefault().post(new ModeSwitchEvent(true));
                                        ActivityNavigator.openMain(getActivity(), false);
                                        finishActivity();
                                    }
                                });
                    }
                }, true, true).build();
    }

    private void intoNavigation() {
        // The checks run in order: repeated tap, then location, then navigation init. Each one
        // returns early with no route.
        if (ViewUtil.isFastDoubleClick()) {
            return;
        }
        //未获得定位信息，停止执行后面操作
        if (!MyApplication.isLocSuccess()) {
            ToastUtil.showToast(MyApplication.getContext(), R.string.locating);
            return;
        }
        // 百度导航辅助类
        if (mBaiduNavHelper == null) {
            // The first tap creates and initialises the launcher. If it is not ready yet, the
            // driver sees a toast and must tap again.
            mBaiduNavHelper = new NaviLauncher(getActivity());
            mBaiduNavHelper.initNavi();
        }
        if (!mBaiduNavHelper.isNaviInited()) {
            ToastUtil.showToast(MyApplication.getContext(), R.string.nav_initing);
            return;
        }
        String address = MyApplication.curLocation.getAddrStr();
        if (address == null || address.isEmpty()) {
            // The route's start point needs an address; an empty or null address becomes
            // "unknown".
            address = "unknown";
        }
        Position startPos = new Position(MyApplication.curLocation.getLongitude(),
                MyApplication.curLocation.getLatitude(), address);

        // The destination is used only when the search produced a position that LocationUtil
        // accepts. Otherwise a one-button dialog explains that there is no accident location,
        // shown only while the current activity is a BaseActivity.
        if (mLocationBean != null && LocationUtil.isValidPosition(mLocationBean.getAddStr(),
                mLocationBean.getLongitude(), mLocationBean.getLatitude())) {
            Position accidentPos = new Position(mLocationBean.getLongitude(),
                    mLocationBean.getLatitude(), mLocationBean.getAddStr());
            // Both points are passed as Baidu BD09 longitude and latitude.
            mBaiduNavHelper.launchRoute(BNRoutePlanNode.CoordinateType.BD09LL, startPos, accidentPos);
        } else {
            if (AppUtil.getCurrentActivity() instanceof BaseActivity) {
                DialogFactory.buildDialog(getActivity(), getActivity().getString(R.string.on_the_way_prompt),
                        getActivity().getString(R.string.no_accident_locaiton_error), getActivity().getString(R.string.ok),
                        new SuperDialog.OnClickNegativeListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }, null, null, true, true).build();
            }

        }
    }
}
