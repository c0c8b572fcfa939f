/*
 * Runs the screen where a trailer order's repair destination is picked, submitted for review and
 * then navigated to. The constructor reads the order from the bundle. start() builds the
 * navigation launcher, requests the review state and listens on RxBus for picked addresses. Each
 * state reply is stored in examineState and drawn by one of two refresh paths, chosen by severe
 * disaster mode; both end in applyButtonState. commit() either sends the picked address for
 * review, where success fetches the state again, or starts navigation, based on the state's icon
 * code. destroy() clears the view and drops the bus subscription, so late callbacks check the view
 * for null.
 */
package com.mirera.ontheway.order.trailer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.mirera.clmdialog.DialogFactory;
import com.mirera.clmutils.AppUtil;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.clmutils.ToastUtil;
import com.mirera.clmutils.ViewUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.event.MapLocationEvent;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.baidu.nav.LocationUtil;
import com.mirera.ontheway.baidu.nav.NaviLauncher;
import com.mirera.ontheway.entity.GetFixExamineState;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.Position;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.GetFixBean;
import com.mirera.ontheway.order.modify.ModifyOrderModel;
import com.mirera.ontheway.order.trailer.choice.TrailerChoice;
import com.mirera.ontheway.user.login.disaster.DisasterModeUtil;
import com.mirera.ontheway.utils.EventBusHelper;
import com.mylhyl.superdialog.SuperDialog;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusSubscriber;

import okhttp3.Request;

import rx.Subscription;

public class FixAddressPresenter implements ITrailerOrderFixAddressContract.Presenter {

    private ITrailerOrderFixAddressContract.View view;


    /**
     * Stays null until the first state reply whose assign status is not 0; isSaveSpace, commit and
     * getSurveyRemark read it with no null check, so they need that reply first.
     */
    private GetFixExamineState examineState;

    private ModifyOrderModel modifyApi;
    private OrderBasic orderBasic;
    /**
     * Kept so that destroy, or a second subscribe, can remove it from RxBus and leave at most one
     * live handler.
     */
    private Subscription fixAddressSubscription;
    public OrderBasic getOrderBasic() {
        return orderBasic;
    }
    public GetFixExamineState getExamineState() {
        return examineState;
    }

    /**
     * The bundle must carry an OrderBasic under "OrderBasic"; its fix address, coordinates and
     * save space id are later overwritten by address picks and then submitted from here.
     */
    public FixAddressPresenter(@NonNull ITrailerOrderFixAddressContract.View view, Bundle bundle) {
        this.view = view;
        this.view.setPresenter(this);

        orderBasic = (OrderBasic) bundle.getSerializable("OrderBasic");
        modifyApi = new ModifyOrderModel();
    }

    @Override
    public void start() {
        initData();
    }

    @Override
    public void destroy() {
        // Cleared first so that network and bus callbacks arriving after teardown see null and
        // skip all view work.
        view = null;
        if (fixAddressSubscription != null) {
            RxBus.getDefault().remove(fixAddressSubscription);
            fixAddressSubscription = null;
        }
    }

    /**
     * navHelper is built before the state request so that startNavigation's null guard already
     * passes when the asynchronous reply turns the button into "start navigation".
     */
    public void initData() {
        navHelper = new NaviLauncher(view.getContext());
        navHelper.initNavi();
        getFixExamineState();
        subscribeFixAddressEvent();
    }

    @Override
    public void getFixExamineState() {
        // The reply goes to examineStateCallback; this runs at start and again after each
        // successful address submission.
        modifyApi.getFixExamineState(orderBasic.getOrderNo(), examineStateCallback);
    }

    /**
     * On success it refetches the review state rather than editing examineState locally, so the
     * icon, button and map pick up the server's new status.
     */
    private JsonCallback<BaseResponse> modifyCallback = new JsonCallback<BaseResponse>(BaseResponse.class) {
        @Override
        public void onSuccess(BaseResponse response) {
            getFixExamineState();
        }
        @Override
        public void onBefore(Request request, int id) {
            if (view != null) {
                String msg = MyApplication.getContext().getString(R.string.set_examine_ing);
                view.showProgressView(msg);
            }
        }
        @Override
        public void onAfter(int id) {
            if (view != null) {
                view.hideProgressView();
            }
        }
    };

    private JsonCallback<GetFixExamineState> examineStateCallback = new JsonCallback<GetFixExamineState>(GetFixExamineState.class) {
        @Override
        public void onSuccess(GetFixExamineState response) {
            if (view == null) {
                return;
            }

            // An assign status of 0 means the task was cancelled: an alert is shown and
            // examineState is not replaced, so the previous state, or null, stays.
            if (response.getAssignStatus() == 0) {
                view.showErrAlertView("任务已取消！");
            } else {
                examineState = response;
                if (DisasterModeUtil.isDisasterSevere()) {
                    // In severe mode a countdown starts from the server's countDownSecond with a
                    // 1000 ms tick; refreshPendingView cancels it again for button statuses 1, 3
                    // and 5.
                    view.openTimer(examineState.getCountDownSecond(), 1 * 1000);
                }

                if (DisasterModeUtil.isDisasterSevere()) {
                    refreshPendingView();
                } else {
                    refreshExamineView();
                }
            }
        }

        @Override
        public void onBefore(Request request, int id) {
            if (view != null) {
                String msg = MyApplication.getContext().getString(R.string.get_examine_ing);
                view.showProgressView(msg);
            }
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
                view.hideProgressView();
            }
        }
    };

    @Override
    public boolean isSaveSpace() {
        // Returns true only for address button status 1, the "submit application" state.
        return (examineState.getAddrBtnStatus() == 1);
    }

    @Override
    public void saveChoiceAddress(Bundle bundle) {
        // Missing keys give an empty name and 0.0 coordinates. These are still written into the
        // order, but the label and the enabled red submit button change only when the name is
        // non-empty.
        String choiceAddress = bundle.getString("PoiName", "");
        orderBasic.setFixAddress(choiceAddress);
        orderBasic.setFixLatitude(bundle.getDouble("Lat", 0.0));
        orderBasic.setFixLongitude(bundle.getDouble("Lng", 0.0));

        if (!choiceAddress.isEmpty()) {
            view.setTVChoseAddressText(choiceAddress);
            view.setSubmitButtonStyle(R.drawable.bg_red_corner_3dp, true, "提交申请");
        }
    }

    @Override
    public void commit() {
        // Icon codes 1 and 3 (pending and rejected, per updateTipsIcon) submit the address held in
        // orderBasic. In severe mode the save space id and disaster id are sent too; otherwise
        // both are null.
        if(examineState.getAddrIcon()==1||examineState.getAddrIcon()==3){
            if (DisasterModeUtil.isDisasterSevere()) {
                modifyApi.modifyExamineFixAddress(orderBasic.getOrderNo(), null, null, orderBasic.getFixAddress(), orderBasic.getFixLongitude(), orderBasic.getFixLatitude()
                        , orderBasic.getSaveSpaceId(), orderBasic.getDisasterId(), modifyCallback);
            }else
                modifyApi.modifyExamineFixAddress(orderBasic.getOrderNo(), null, null, orderBasic.getFixAddress(), orderBasic.getFixLongitude(),  orderBasic.getFixLatitude(), null, null, modifyCallback);
        }
        // Codes 2 (approved) and 4 (address updated) navigate instead; any other code makes commit
        // do nothing.
        if(examineState.getAddrIcon()==2||examineState.getAddrIcon()==4){
            startNavigation();
        }
    }

    private NaviLauncher navHelper;

    public void startNavigation() {
        // Also used as the commit path for navigation, so isFastDoubleClick keeps a quick double
        // tap from launching two route plans.
        if (navHelper == null || view == null || examineState == null || ViewUtil.isFastDoubleClick()) {
            return;
        }
        // 开始导航
        if (!navHelper.isNaviInited()) {
            // If the navigator is not ready, this tap only restarts initialisation and shows a
            // toast; the user has to tap again later to navigate.
            navHelper.initNavi();
            ToastUtil.showToast(view.getContext(), R.string.nav_initing);
        } else if (!MyApplication.isLocSuccess()) {
            ToastUtil.showToast(view.getContext(), R.string.locating);
        } else {
            // The route starts at the app-wide current location; an empty or null address string
            // is replaced by "unknown".
            String startAddress = MyApplication.curLocation.getAddrStr();
            if (startAddress == null || startAddress.isEmpty()) {
                startAddress = "unknown";
            }
            Position startPosition = new Position(MyApplication.curLocation.getLongitude(), MyApplication.curLocation.getLatitude(), startAddress);
            // The destination comes from the server state in examineState, not from the address
            // picked into orderBasic.
            if (LocationUtil.isValidPosition(examineState.getFixAddress(), examineState.getFixLongitude(), examineState.getFixLatitude())) {
                Position endPosition = new Position(examineState.getFixLongitude(), examineState.getFixLatitude(), examineState.getFixAddress());
                navHelper.launchRoute(BNRoutePlanNode.CoordinateType.BD09LL, startPosition, endPosition);
            } else {
                // The prompt dialog is built only when the foreground activity is a BaseActivity;
                // otherwise an invalid destination gives no feedback.
                if (AppUtil.getCurrentActivity() instanceof BaseActivity) {
                    DialogFactory.buildDialog((FragmentActivity) AppUtil.getCurrentActivity(), AppUtil.getCurrentActivity().getString(R.string.on_the_way_prompt),
                            AppUtil.getCurrentActivity().getString(R.string.no_fix_locaiton_error),
                            AppUtil.getCurrentActivity().getString(R.string.ok), new SuperDialog.OnClickNegativeListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, null, null, true, true).build();
                }
            }
        }
    }

    /**
     * Any earlier subscription is removed first so that repeated calls never stack handlers for
     * the same event.
     */
    void subscribeFixAddressEvent() {
        if (fixAddressSubscription != null) {
            RxBus.getDefault().remove(fixAddressSubscription);
        }
        Subscription subscription = RxBus.getDefault().toObservable(GetFixBean.class)
                .subscribe(new RxBusSubscriber<GetFixBean>() {
                    @Override
                    protected void onEvent(GetFixBean msg) {
                        // Events that arrive after destroy, or before an order exists, are
                        // dropped.
                        if (view == null || orderBasic == null)
                            return;
                        view.setTVChoseAddressText(msg.getFixAddress());
                        view.setTVChoseAddressEnable(true);
                        // The event's id is stored as the save space id, which commit sends in
                        // severe mode.
                        saveFixBean(msg);
                        view.setSubmitButtonStyle(R.drawable.bg_red_corner_3dp, true, "提交");
                    }
                });
        RxBus.getDefault().add(subscription);
        fixAddressSubscription = subscription;
    }

    private void saveFixBean(GetFixBean msg) {
        orderBasic.setFixAddress(msg.getFixAddress());
        orderBasic.setFixLatitude(msg.getLa());
        orderBasic.setFixLongitude(msg.getLo());
        orderBasic.setSaveSpaceId(msg.getId());
    }


    /**
     * Normal-mode rendering. The default is a disabled "submit application" button, kept for any
     * button status other than 1, 2 or 3; only status 3 enables the button, for navigation.
     */
    public void refreshExamineView() {
        if (view == null) {
            return;
        }
        updateTipsIcon();
        TrailerChoice trailerChoice = new TrailerChoice(TrailerEventBusChoiceType.SubmitApplication.ordinal(),
                R.drawable.tijiao_anniu_bukedianji, false, "提交申请", true);
        switch (examineState.getAddrBtnStatus()) {
            case 1:// 1：提交申请；
                trailerChoice = createButtonState(TrailerEventBusChoiceType.SubmitApplication.ordinal(), R.drawable.tijiao_anniu_bukedianji, false, "提交申请", true);
                break;
            case 2:// 2：审核中；
                trailerChoice = createButtonState(TrailerEventBusChoiceType.Audit.ordinal(), R.drawable.tijiao_anniu_bukedianji, false, "审核中", false);
                break;
            case 3: // 3：开始导航
                trailerChoice = createButtonState(TrailerEventBusChoiceType.StartNavigation.ordinal(), R.drawable.bg_red_corner_3dp, true, "开始导航", false);
                break;
        }
        applyButtonState(trailerChoice);
        updateVoiceRemark();
    }

    private void updateTipsIcon() {
        // The red-dot icon covers code 1 and any unknown code; the description text always comes
        // from the server.
        int iconRes = R.drawable.ic_fix_hongyuan;
        if (view != null && examineState != null) {
            switch (examineState.getAddrIcon()) {
                case 2:// 2：审核通过
                    iconRes = R.drawable.ic_fix_tongguo;
                    break;
                case 3:// 3：审核不通过
                    iconRes = R.drawable.ic_fix_butongguo;
                    break;
                case 4: // 4：地址已更新
                    iconRes = R.drawable.ic_fix_gengxin;
                    break;
            }

            view.setImageOuditTipsImage(iconRes);
            view.setTextOuditTipsText(examineState.getAddrStatusDesc());
        }
    }

    /**
     * Severe-mode rendering. Statuses 2 and 4 leave the countdown running and pass null button
     * text, while 1, 3 and 5 stop it. An unlisted status keeps the disabled "submit" default.
     */
    private void refreshPendingView() {
        if (view == null) {
            return;
        }
        updateTipsIcon();
        TrailerChoice trailerChoice = new TrailerChoice(TrailerEventBusChoiceType.SubmitApplication.ordinal(),
                R.drawable.bg_fix_gray, false, "提交", true);
        switch (examineState.getAddrBtnStatus()) {
            case 1:
                view.cancelTimer();
                trailerChoice = createButtonState(TrailerEventBusChoiceType.SubmitApplication.ordinal(), R.drawable.bg_fix_gray, false, "提交", true);
                break;
            case 2:
                trailerChoice = createButtonState(TrailerEventBusChoiceType.SubmitApplication.ordinal(), R.drawable.bg_fix_gray, false, null, false);
                break;
            case 3:// 3：开始导航
                view.cancelTimer();
                trailerChoice = createButtonState(TrailerEventBusChoiceType.StartNavigation.ordinal(), R.drawable.bg_red_corner_3dp, true, "开始导航", false);
                break;
            case 4:
                trailerChoice = createButtonState(TrailerEventBusChoiceType.SubmitApplication.ordinal(), R.drawable.bg_fix_gray, false, null, false);
                break;
            case 5: // 5:提交地址

                view.cancelTimer();
                trailerChoice = createButtonState(TrailerEventBusChoiceType.SubmitApplication.ordinal(), R.drawable.bg_fix_gray, false, "提交", true);
                break;

        }
        applyButtonState(trailerChoice);
        updateVoiceRemark();

    }


    private void applyButtonState(TrailerChoice trailerChoice) {
        // Without a state nothing is posted or styled; once the state is present, the view is used
        // directly, so callers check it first.
        if (examineState == null) return;
        // The map side receives the display position plus the choice type ordinal, so it can tell
        // submitting from navigating.
        EventBusHelper.post(new MapLocationEvent(getDisplayLatLng(), trailerChoice.getType()));
        view.setSubmitButtonStyle(trailerChoice.getIconRes(), trailerChoice.isChecked(), trailerChoice.getText());
        view.setTVChoseAddressText(examineState.getFixAddress());
        // The choice's visible flag decides whether the address label can still be tapped to pick
        // again, for example true for submit and false for review or navigate.
        view.setTVChoseAddressEnable(trailerChoice.isVisible());
    }

    private TrailerChoice createButtonState(int trailerChoiceType, int iconRes, boolean checked, String text, boolean visible) {
        TrailerChoice choice = new TrailerChoice(trailerChoiceType, iconRes, checked, text, visible);
        return choice;
    }

    private void updateVoiceRemark() {
        // An empty remark hides the voice row; otherwise the row is shown and given the remark to
        // play.
        if (StrUtil.isEmpty(examineState.getVoiceRemark())) {
            view.setVoiceRemarkVisibility(View.GONE);
        } else {
            view.setVoiceRemarkVisibility(View.VISIBLE);
            view.setSurveyVoice(examineState.getVoiceRemark());
        }
    }
    @Override
    public String getSurveyRemark() {
        return examineState.getVoiceRemark();
    }

    /**
     * Prefers the server's fix position. If that position is invalid, it falls back to the current
     * location, or returns null after a toast when location failed. A null value is then posted in
     * the map event unchanged.
     */
    private LatLng getDisplayLatLng() {
        LatLng latLng = null;
        if (LocationUtil.isValidPosition(examineState.getFixAddress(), examineState.getFixLongitude(), examineState.getFixLatitude())) {
            latLng = new LatLng(examineState.getFixLatitude(), examineState.getFixLongitude());
        }
        // 当前地址
        if (latLng == null) {
            if (!MyApplication.isLocSuccess()) {
                view.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.location_err));
            } else {
                BDLocation curLocation = MyApplication.curLocation;
                if (curLocation != null) {
                    latLng = new LatLng(curLocation.getLatitude(), curLocation.getLongitude());
                }
            }
        }
        return latLng;
    }
}
