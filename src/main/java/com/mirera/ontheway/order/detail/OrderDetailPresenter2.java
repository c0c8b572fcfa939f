/*
 * Drives an order detail screen: it takes an order from the launching bundle, fetches the full
 * order by its number, and pushes each field into the view, then handles the boss-side actions of
 * grabbing, finishing, adding drivers and opening the authorization page. setArguments must run
 * before loadOrderDetail, which does nothing without an order number. The fetch callback replaces
 * the shared orderBasic field with the server's copy, and the later actions read that field. Each
 * network call goes through a JsonCallback whose before and after hooks show and hide a progress
 * view. A grab refused because the user still has an unpaid offer raises a dialog that can load
 * that offer and leave the screen.
 */
package com.mirera.ontheway.order.detail;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.mirera.clmdialog.DialogFactory;
import com.mirera.clmutils.DateUtil;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.clmutils.StringUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.document.WebViewActivity;
import com.mirera.ontheway.entity.AssignDriver;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.PictureAndVideoDetailBean;
import com.mirera.ontheway.entity.VideoBeanAck;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.disaster.bean.OfferBeanAck;
import com.mirera.ontheway.moduel.gathering.detail.SettleStatusUtil;
import com.mirera.ontheway.moduel.gathering.offer.OfferHttpModel;
import com.mirera.ontheway.moduel.video.util.VideoTimeFormatter;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.order.OrderStatus;
import com.mirera.ontheway.order.OrderType;
import com.mirera.ontheway.order.modify.IModifyOrderModel;
import com.mirera.ontheway.order.modify.ModifyOrderModel;
import com.mirera.ontheway.user.UserType;
import com.mylhyl.superdialog.SuperDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;

/**
 * Presenter for the order detail contract; it owns the models and the current order and turns
 * server data and button presses into view calls.
 */
public class OrderDetailPresenter2 implements OrderDetailContract.Presenter {

    /**
     * Every callback checks this for null before touching the screen, so results that arrive after
     * the view is gone are dropped.
     */
    private OrderDetailContract.View   view;

    private IHistoryOrderDetailModel   historyOrderModel;

    private IModifyOrderModel          modifyOrderModel;

    /**
     * First set from the launching bundle, then overwritten by each successful detail fetch; a
     * successful grab also changes its status in place.
     */
    private OrderBasic                 orderBasic;

    private String                     orderType;

    /**
     * Running position for driver rows; showOrder resets it to 0 and each added row takes the next
     * value, so three drivers in boss mode get 0, 1 and 2.
     */
    private int                        driverIndex;

    /**
     * Passed unchanged to each driver row the view builds.
     */
    boolean                            driverClickable = false;

    /**
     * Registers itself with the view so the view can call back into it, and creates both models
     * before any request can be made.
     */
    public OrderDetailPresenter2( @NonNull OrderDetailContract.View view ) {
        this.view = view;
        this.view.setPresenter(this);
        historyOrderModel = new HistoryOrderDetailModelImpl();
        modifyOrderModel = new ModifyOrderModel();
    }

    @Override
    public void loadOrderDetail() {
        // Skips the request when no order arrived in the arguments or it has no number.
        if (orderBasic != null && !TextUtils.isEmpty(orderBasic.getOrderNo())) {
            historyOrderModel.loadOrder2(orderBasic.getOrderNo(), orderDetailCallback);
        }
    }

    @Override
    public void setArguments( Bundle bundle ) {
        if (bundle != null) {
            // The key must match the one the launching screen used, and the stored value must be
            // an OrderBasic or the cast throws.
            orderBasic = (OrderBasic) bundle.getSerializable("OrderBasic");
        }
    }

    @Override
    public void intoDestinationActivity() {
        if (view != null && orderBasic != null) {
            view.intoDestinationActivity(orderBasic.getOrderNo());
        }
    }

    @Override
    public void intoChargeModifyActivity() {
        if (view != null && orderBasic != null) {
            view.intoChargeModifyActivity(orderBasic.getOrderNo());
        }
    }

    @Override
    public void grabOrder() {
        grabOrderIfAllowed();
    }

    @Override
    public void start() {
        if (view != null && orderBasic == null) {
        }
    }

    @Override
    public void destroy() {
    }

    /**
     * Wraps each picture path as a MediaBean original path, keeping the order; a null list gives
     * null and an empty list gives an empty list.
     */
    private ArrayList<MediaBean> toMediaBeans( List<PictureAndVideoDetailBean> list ) {
        ArrayList<MediaBean> list2 = new ArrayList<>();
        if (list == null || list.size() < 0) {
            list2 = null;
        } else {
            for (int i = 0; i < list.size(); i++) {
                String path = list.get(i).getPath();
                MediaBean bean = new MediaBean();
                bean.setOriginalPath(path);
                list2.add(bean);
            }
        }
        return list2;
    }

    private void showOrder( OrderBasic orderBasic ) {
        if (view != null) {
            // Resets row numbering so a refreshed order numbers its driver rows from zero again.
            driverIndex = 0;
            int status = orderBasic.getStatus();
            // Boss mode is a stored preference that defaults to false, and the same value decides
            // both the buttons and which drivers are listed.
            boolean isBossMode = SharedPreferenceUtil.getBoolean(MyApplication.getContext(), "boss_role_mode", false);
            showStatusButtons(orderBasic, status, isBossMode);
            showOrderStatus3(orderBasic);
            showOrderType2(orderBasic);
            showAccidentSite3();
            showDestination3(orderBasic);
            showGrabMaster3(orderBasic);
            showRescueFleet(orderBasic);
            showCarOwner();
            showCarNum3(orderBasic);
            showCarInfo3(orderBasic);
            showAddPeople3(orderBasic);
            showAddTime3(orderBasic);
            showCaseSource3(orderBasic);
            showCaseNo3(orderBasic);
            showCarInsuranceType3(orderBasic);
            showRecommendCarType3(orderBasic);
            showSurveyPeople3(orderBasic);
            showInsuranceVoice(orderBasic);
            showPictures(orderBasic);
            showVideos(orderBasic);
            showChargeMode(orderBasic);
            showAssignDrivers(orderBasic, isBossMode);
            
            // Passes the fetched order number so the view can refresh its site-editing helper for
            // this order.
            view.refreshModifySiteHelper(orderBasic.getOrderNo());
            
            if (orderBasic.isAuthorized()) {
                view.setAuthText(R.string.authorized_letter);
            } else {
                view.setAuthText(R.string.unauthorized_letter);
            }
            // The auth control is enabled only when the order is authorized, matching the label
            // chosen just above.
            view.setAuthEnable(orderBasic.isAuthorized());
        }
    }

    private void showChargeMode( OrderBasic orderBasic ) {
        view.setmChargeModeTextString(StrUtil.getValidString(orderBasic.getChargeModeDesc()));
    }

    /**
     * All buttons stay hidden unless the user is a boss and boss mode is on. The finish button is
     * hidden while any driver task is active, and otherwise shown only when the order is past New
     * and was not created by a customer. For example, a Waitting order created by a customer hides
     * finish and shows the handle button with the price text.
     */
    private void showStatusButtons( OrderBasic orderBasic, int status, boolean isBossMode ) {
        if (MyApplication.isBoss() && isBossMode) {
            if (OrderNavigator.hasActiveTask(orderBasic.getAssignDriverses())) {
                view.hideFinish();
            } else if (status != OrderStatus.New.ordinal() && orderBasic.getCreateRoleId() != UserType.Customer.ordinal()) {
                view.showFinish();
            } else {
                view.hideFinish();
            }
            // A New order offers the confirm action, which grabOrderIfAllowed turns into a grab
            // request.
            if (status == OrderStatus.New.ordinal()) { // 待分配
                view.showLayoutBtnHandle();
                view.showBtnText(ResUtil.getStringByResId(MyApplication.getContext(), R.string.confirm_get));
            } else if (orderBasic.getStatus() == OrderStatus.Waitting.ordinal() && orderBasic.getCreateRoleId() == UserType.Customer.ordinal()) {
                view.showLayoutBtnHandle();
                view.showBtnText(ResUtil.getStringByResId(MyApplication.getContext(), R.string.order_price));
            } else {
                // Any other status hides the handle button and offers adding more drivers instead.
                view.hideLayoutBtnHandle();
                view.showAddPatch();
            }
        } else {
            view.hideLayoutBtnHandle();
        }
    }

    /**
     * In boss mode every assigned driver gets a row; otherwise only the driver that OrderNavigator
     * picks as current gets one. A null or empty driver list adds nothing.
     */
    private void showAssignDrivers( OrderBasic orderBasic, boolean isBossMode ) {
        if (orderBasic.getAssignDriverses() != null && orderBasic.getAssignDriverses().size() > 0) {
            if (isBossMode) {
                for (AssignDriver assignDriver : orderBasic.getAssignDriverses()) {
                    view.addViewTomSendDriverContainer(orderBasic, orderBasic.getOrderNo(), driverIndex++, assignDriver, driverClickable);
                }
            } else {
                AssignDriver currentDriver = OrderNavigator.findCurrentDriver(orderBasic.getAssignDriverses());
                view.addViewTomSendDriverContainer(orderBasic, orderBasic.getOrderNo(), driverIndex++, currentDriver, driverClickable);
            }
        }
    }

    /**
     * The no-photo placeholder is hidden only when at least one picture converts; a null or empty
     * list shows it.
     */
    private void showPictures( OrderBasic orderBasic ) {
        ArrayList<MediaBean> mediaBeans = toMediaBeans(orderBasic.getOrderPictures());
        if (mediaBeans != null && mediaBeans.size() > 0) {
            view.showOrderPicturesView(mediaBeans);
            applyNoPhotoVisibility(View.GONE);
        } else {
            applyNoPhotoVisibility(View.VISIBLE);
        }
    }

    /**
     * Durations are filled in before the list is handed to the view, so each row can show its time
     * label.
     */
    private void showVideos( OrderBasic orderBasic ) {
        List<VideoBeanAck> videoList = orderBasic.getVideos();
        videoList = fillVideoTimes(videoList);
        if (videoList != null && videoList.size() > 0) {
            view.showGalleryVideoRecycle(videoList);
            view.setOrderVideoText(View.GONE);
        } else {
            view.setOrderVideoText(View.VISIBLE);
        }
    }

    /**
     * Computes a duration label for each video from its path and writes it onto the same beans; an
     * empty or null list comes back as null, so callers have one empty case to test.
     */
    private List<VideoBeanAck> fillVideoTimes( List<VideoBeanAck> videoList ) {
        if (StringUtil.isEmptyList(videoList)) {
            videoList = null;
        } else {
            for (VideoBeanAck bean : videoList) {
                bean.setTimeStr(VideoTimeFormatter.formatDuration(VideoTimeFormatter.getVideoDuration(bean.getPath())));
            }
        }
        return videoList;
    }

    private void applyNoPhotoVisibility( int gone ) {
        view.setNoPhotoVisibility(gone);
    }

    private void showInsuranceVoice( OrderBasic orderBasic ) {
        view.setInsuranceVoice(orderBasic.getRemarkOfVoice());
    }

    private void showSurveyPeople3( OrderBasic orderBasic ) {
        // Status is passed with the contact so the view can decide per status how the inspector
        // entry behaves.
        view.showSurveyPeople(orderBasic.getInspectorName(), orderBasic.getInspectorPhone(), orderBasic.getInspectorUserId(), orderBasic.getStatus());
    }

    private void showRecommendCarType3( OrderBasic orderBasic ) {
        view.showRecommendCarType(StrUtil.getValidString(orderBasic.getCarTypeDesc()));
    }

    private void showCarInsuranceType3( OrderBasic orderBasic ) {
        view.showCarInsuranceType(StrUtil.getValidString(orderBasic.getInsuranceTypeDesc()));
    }

    private void showCaseNo3( OrderBasic orderBasic ) {
        view.showCaseNo(StrUtil.getValidString(orderBasic.getCaseNo()));
    }

    private void showCaseSource3( OrderBasic orderBasic ) {
        view.showCaseSource(orderBasic.getCaseSource());
    }

    private void showAddTime3( OrderBasic orderBasic ) {
        // Formats the creation time to second precision using a 24-hour clock.
        view.showAddTime(DateUtil.getStringByFormat(orderBasic.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
    }

    private void showAddPeople3( OrderBasic orderBasic ) {
        String addPeople = StrUtil.getValidString(orderBasic.getCreateRoleDesc());
        view.showAddPeople(addPeople);
    }

    private void showCarInfo3( OrderBasic orderBasic ) {
        view.showCarInfo(orderBasic.getCarSizeDesc());
    }

    private void showCarNum3( OrderBasic orderBasic ) {
        String carNum = StrUtil.getValidString(orderBasic.getAccidentCarNo());
        view.showCarNum(carNum);
    }

    private void showCarOwner() {
        view.showCarOwn(StrUtil.getValidString(orderBasic.getAccidentDriverName()), orderBasic.getAccidentDriverPhone(), orderBasic.getAccidentDriverUserId(), orderBasic.getStatus());
    }

    private void showDestination3( OrderBasic orderBasic ) {
        view.showDestination(orderBasic.getFixAddress());
    }

    private void showRescueFleet( OrderBasic orderBasic ) {
        view.showRescueCarFleet(StrUtil.getValidString(orderBasic.getGrabFleetName()));
    }

    /**
     * The grabber's name and phone are shown only when the order has a grabbing fleet name;
     * otherwise both stay empty, while the user id and status are always passed.
     */
    private void showGrabMaster3( OrderBasic orderBasic ) {
        String grabber = "";
        String grabMobile = "";
        if (!TextUtils.isEmpty(orderBasic.getGrabFleetName())) {
            grabber = orderBasic.getGrabUserName();
            grabMobile = orderBasic.getGrabPhone();
        }
        view.showGrabMaster(grabber, grabMobile, orderBasic.getGrabUserId(), orderBasic.getStatus());
    }

    private void showAccidentSite3() {
        view.showAccidentSite(StrUtil.getValidString(orderBasic.getAccidentAddress()));
    }

    /**
     * Accident orders show the accident layout and hide the other one. Other orders show the
     * non-accident layout with rescue content built from the rescue type, remark and type
     * description, and show the accident layout only when the order asks for its repair address to
     * be displayed.
     */
    private void showOrderType2( OrderBasic orderBasic ) {
        orderType = orderBasic.getOrderType();
        String orderTypeTexgt = StrUtil.getValidString(orderBasic.getOrderTypeDesc());

        if (OrderType.isAccidentType(orderType)) { // 事故救援
            view.showAccidentLayout();
            view.hideNonAccidentLayout();
        } else {
            if (orderBasic.isDisplayFixAddress()) { // 维修厂地址信息
                view.showAccidentLayout();
            } else {
                view.hideAccidentLayout();
            }

            view.showNonAccidentLayout();
            String rescueContent = OrderNavigator.buildDetailText(orderBasic.getRescueType(), orderBasic.getRemark(), orderBasic.getRescueTypeDesc());
            view.showRescueContent(rescueContent);
        }
        view.showOrderType(orderTypeTexgt);
    }

    private void showOrderStatus3( OrderBasic orderBasic ) {
        // The colour depends on both the status and the creating role, so the same status can be
        // coloured differently.
        int colorId = OrderStatus.getOrderStatuColor(orderBasic.getStatus(), orderBasic.getCreateRoleId());
        String orderStatusText = StrUtil.getValidString(orderBasic.getStatusDesc());
        view.showOrderStatus(orderStatusText);
        view.setOrderStatusTextColor(colorId);
    }

    /**
     * Loads the offer by its number, opens its detail screen when a response arrives, and then
     * closes this screen whenever the view is still present.
     */
    private void openOffer( final String offerNo ) {
        OfferHttpModel offerHttpModel = new OfferHttpModel();
        offerHttpModel.requestData(offerNo, new JsonCallback<OfferBeanAck>(OfferBeanAck.class) {

            @Override
            public void onBefore( Request request, int id ) {
                if (OrderDetailPresenter2.this.view != null) {
                    OrderDetailPresenter2.this.view.showProgressView(MyApplication.getContext().getString(R.string.loading));
                }
            }

            @Override
            public void onAfter( int id ) {
                if (OrderDetailPresenter2.this.view != null) {
                    OrderDetailPresenter2.this.view.hideProgressView();
                }
            }

            @Override
            public void onSuccess( OfferBeanAck response ) {
                if (OrderDetailPresenter2.this.view != null) {
                    BaseActivity context = (BaseActivity) OrderDetailPresenter2.this.view.getContext();
                    if (context != null && response != null) {
                        SettleStatusUtil.openOfferDetail(context, response);
                    }
                    if (OrderDetailPresenter2.this.view != null) {
                        OrderDetailPresenter2.this.view.finishActivity();
                    }
                }
            }
        });
    }

    /**
     * A New order sends a grab request with the current location; a Waitting order goes straight
     * to adding payment; other statuses do nothing.
     */
    private void grabOrderIfAllowed() {
        if (modifyOrderModel == null || orderBasic == null) {
            return;
        }

        if (orderBasic.getStatus() == OrderStatus.New.ordinal()) {
            modifyOrderModel.grabOrder(orderBasic.getOrderNo(), MyApplication.curLocation.getLatitude(), MyApplication.curLocation.getLongitude(), grabCallback);
        } else if (orderBasic.getStatus() == OrderStatus.Waitting.ordinal()) {
            view.toAddPaymentActivity(orderBasic);
        }
    }

    @Override
    public void addPatch() {
        // Opens driver selection for the current order so more drivers can be attached.
        if (view != null && orderBasic != null) {
            view.intoSelectDriverActivity(orderBasic);
        }
    }

    @Override
    public void finishOrder() {
        if (modifyOrderModel == null || orderBasic == null) {
            return;
        }

        // The result, including closing the screen, is handled in finishCallback.
        modifyOrderModel.finishOrder(orderBasic.getOrderNo(), finishCallback);
    }

    /**
     * On success it reports the finish, hides the finish button and closes the screen; the
     * progress view shows while the request runs.
     */
    private JsonCallback<BaseResponse> finishCallback = new JsonCallback<BaseResponse>(BaseResponse.class) {

        @Override
        public void onSuccess( BaseResponse response ) {
            if (view != null) {
                view.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.finish_success));
                view.hideFinish();
                view.finishActivity();
            }
        }

        @Override
        public void onBefore( Request request, int id ) {
            if (view != null) {
                view.showProgressView(ResUtil.getStringByResId(MyApplication.getContext(), R.string.finishing));
            }
        }

        @Override
        public void onAfter( int id ) {
            if (view != null) {
                view.hideProgressView();
            }
        }
    };

    /**
     * Handles the detail fetch: the response replaces the stored order before rendering, so later
     * actions use the server's data.
     */
    private JsonCallback<OrderBasic> orderDetailCallback = new JsonCallback<OrderBasic>(OrderBasic.class) {

        @Override
        public void onSuccess( OrderBasic response ) {
            if (view != null) {

                orderBasic = response;
                showOrder(orderBasic);
            }
        }

        @Override
        public void onBefore( Request request, int id ) {
            if (view != null) {
                view.showProgressView(ResUtil.getStringByResId(MyApplication.getContext(), R.string.get_order_detail));
            }
        }

        @Override
        public void onAfter( int id ) {
            if (view != null) {
                view.hideProgressView();
            }
        }
    };

    /**
     * Handles the grab request. On success it records that an order is being assigned, marks the
     * local order Waitting, then sends customer-created orders to payment and others to driver
     * selection before closing this screen.
     */
    private JsonCallback<OrderBasic> grabCallback = new JsonCallback<OrderBasic>(OrderBasic.class) {

        @Override
        public void onSuccess( OrderBasic response ) {
            if (view != null) {
                view.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.grab_success));
                SharedPreferenceUtil.putBoolean(MyApplication.getContext(), "assigning_order", true);
                orderBasic.setStatus(OrderStatus.Waitting.ordinal());
                if (orderBasic.getCreateRoleId() == UserType.Customer.ordinal()) {
                    view.toAddPaymentActivity(orderBasic);
                    view.finishActivity();
                } else {
                    view.toSelectDriverActivity(orderBasic);
                    view.finishActivity();
                }
            }
        }

        // A pending-payment error that comes with both a message and an offer number becomes a
        // dialog whose look button loads that offer; every other error falls back to the default
        // toast.
        @Override
        public void showErrorToast( String errorCode, String message, final String offerNo ) {
            if ("grab.order.pending.user.pay".equals(errorCode) && !StrUtil.isEmpty(message) && !StrUtil.isEmpty(offerNo)) {
                final BaseActivity context = (BaseActivity)view.getContext();
                DialogFactory.buildDialog(context, context.getString(R.string.prompt), message, context.getString(R.string.close), null, context.getString(R.string.look), new SuperDialog.OnClickPositiveListener() {

                    @Override
                    public void onClick( View view ) {
                        openOffer(offerNo);
                    }
                }, true, true).build();
            } else {
                super.showErrorToast(errorCode, message, offerNo);
            }
        }

        @Override
        public void onBefore( Request request, int id ) {
            if (view != null) {
                view.showProgressView(ResUtil.getStringByResId(MyApplication.getContext(), R.string.grabbing));
            }
        }

        @Override
        public void onAfter( int id ) {
            if (view != null) {
                view.hideProgressView();
            }
        }
    };

    @Override
    public void openAuthWebActivity(Activity activity){
        // Needs both an activity to start from and a loaded order, since the order number is part
        // of the address.
        if (activity == null || orderBasic == null) {
            return;
        }
        
        // Locale.US keeps the user id digits in plain ASCII whatever the device locale is; the
        // login token and order number are added as query values.
        String authUrl = String.format(Locale.US, "https://www.auth-portal.example/auth.html?userId=%d&token=%s&orderNo=%s",
                MyApplication.getLoginUserId(), MyApplication.getToken(), orderBasic.getOrderNo());
        
        // Opens the page in the in-app web view under the authorization title.
        WebViewActivity.open(activity, authUrl, activity.getString(R.string.authorize_letter), false, null, null);
    }
}
