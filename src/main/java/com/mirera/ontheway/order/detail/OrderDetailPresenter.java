/*
 * Drives the order detail screen. The presenter keeps the order passed in through setArguments,
 * reloads its full details from the server, and pushes every field to the view one section at a
 * time. The expected order of calls is the constructor (which registers the presenter with the
 * view), then setArguments, then loadOrderDetail. detailCallback stores the returned order and
 * calls renderOrder. Three callback fields and one per-request callback share the nullable view
 * field. Each one shows a progress view before its request, hides it after, and does nothing once
 * destroy has cleared the view. User actions (grab, finish, select driver, edit destination or
 * charge, open the authorization page) read the stored order and either call a model or ask the
 * view to navigate.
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

public class OrderDetailPresenter implements OrderDetailContract.Presenter {
    /**
     * Set to null by destroy. Every network callback checks it first, so a reply that arrives
     * after the screen is gone touches nothing.
     */
    private OrderDetailContract.View view;
    /**
     * Created in the constructor. Only its loadOrder2 method is called here.
     */
    private IHistoryOrderDetailModel historyModel;
    private IModifyOrderModel modifyModel;
    /**
     * Holds the argument copy at first and is replaced by the server result in detailCallback. The
     * grab, finish and navigation actions all read this field.
     */
    private OrderBasic order;
    private String orderType;
    /**
     * Reset to 0 at the start of each render and incremented for each driver row added, so rows
     * are numbered 0, 1, 2 within one render.
     */
    private int driverIndex;
    /**
     * Package-private and false by default. The same value is passed to every driver row.
     */
    boolean driverEditable = false;

    /*** 完成 *** */
    private JsonCallback<BaseResponse> finishCallback = new JsonCallback<BaseResponse>(BaseResponse.class) {
        @Override
        public void onSuccess(BaseResponse object) {
            // On a successful finish the screen shows a toast, hides the finish control and closes
            // itself.
            if (view != null) {
                view.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.finish_success));
                view.hideFinish();
                view.finishActivity();
            }
        }

        @Override
        public void onBefore(Request request, int id) {
            if (view != null) {
                view.showProgressView(ResUtil.getStringByResId(MyApplication.getContext(), R.string.finishing));
            }
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
                view.hideProgressView();
            }
        }
    };

    /*** 订单详情 **/
    private JsonCallback<OrderBasic> detailCallback = new JsonCallback<OrderBasic>(OrderBasic.class) {
        @Override
        public void onSuccess(OrderBasic orderDetailAck) {
            // The order is stored before the view check, so later actions use the fresh data even
            // if the screen was destroyed meanwhile.
            order = orderDetailAck;
            if (view != null) {
                renderOrder(order);
            }
        }

        @Override
        public void onBefore(Request request, int id) {
            if (view == null) {
                return;
            }
            view.showProgressView(ResUtil.getStringByResId(MyApplication.getContext(), R.string.get_order_detail));
        }

        @Override
        public void onAfter(int id) {
            if (view == null) {
                return;
            }
            view.hideProgressView();
        }
    };

    /** 抢单 **/
    private JsonCallback<OrderBasic> grabCallback = new JsonCallback<OrderBasic>(OrderBasic.class) {
        @Override
        public void onSuccess(OrderBasic orderBasic) {
            if (view == null) {
                return;
            }
            view.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.grab_success));
            // Records in shared preferences that an assignment is in progress. The value is
            // written here but not read in this class.
            SharedPreferenceUtil.putBoolean(MyApplication.getContext(), "assigning_order", true);
            // Only the local copy is moved to Waitting; it is not reloaded from the server.
            order.setStatus(OrderStatus.Waitting.ordinal());
            // An order created by a Customer continues to the payment screen. Any other creator
            // continues to driver selection. Either way this screen closes.
            if (order.getCreateRoleId() == UserType.Customer.ordinal()) {
                view.toAddPaymentActivity(order);
                view.finishActivity();
            } else {
                // 补单
                 view.toSelectDriverActivity(order);
                view.finishActivity();
            }
        }

        @Override
        public void showErrorToast(String code, String msg, String result) {
            // This branch applies only to the pending-payment grab error with a non-empty message
            // and result. It shows a dialog whose positive button loads the offer, using result as
            // the offer id. Every other error falls back to the default toast.
            if (view != null && "grab.order.pending.user.pay".equals(code) && !StrUtil.isEmpty(msg) && !StrUtil.isEmpty(result)) {
                BaseActivity activity = (BaseActivity) view.getContext();
                DialogFactory
                        .buildDialog(activity, activity.getString(R.string.prompt), msg,
                                activity.getString(R.string.close), null,
                                activity.getString(R.string.look), new SuperDialog.OnClickPositiveListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestOffer(result);
                                    }
                                }, true, true).build();
            } else {
                super.showErrorToast(code, msg, result);
            }
        }

        @Override
        public void onBefore(Request request, int id) {
            if (view == null) {
                return;
            }
            view.showProgressView(ResUtil.getStringByResId(MyApplication.getContext(), R.string.grabbing));
        }

        @Override
        public void onAfter(int id) {
            if (view == null) {
                return;
            }
            view.hideProgressView();
        }
    };

    /**
     * The presenter attaches itself to the view immediately and creates its own models, so no
     * model is injected.
     */
    public OrderDetailPresenter(@NonNull OrderDetailContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        historyModel = new HistoryOrderDetailModelImpl();
        modifyModel = new ModifyOrderModel();
    }

    @Override
    public void loadOrderDetail() {
        // Needs an order with a number, so setArguments must run first; otherwise the call does
        // nothing. It reloads through loadOrder2, not loadOrder.
        if (order == null || TextUtils.isEmpty(order.getOrderNo())) {
            return;
        }
        historyModel.loadOrder2(order.getOrderNo(), detailCallback);
    }

    @Override
    public void setArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }

        // getSerializable returns null for a missing key, so a bundle without "OrderBasic" leaves
        // order null and later actions return early.
        order = (OrderBasic) arguments.getSerializable("OrderBasic");
    }

    @Override
    public void grabOrder() {
        handleGrab();
    }

    @Override
    public void start() {
        if (view == null) {
            return;
        }

        if (order == null) {
        } else {
        }
    }

    @Override
    public void destroy() {
        // Clearing the view turns any in-flight callback into a no-op instead of updating a
        // finished screen.
        view = null;
    }

    /**
     * orderDetailBean--->mediaBean 实体类的转化。
     */
    private ArrayList<MediaBean> convertToMediaBeans(List<PictureAndVideoDetailBean> allPic) {

        // Each picture's path is copied into a new MediaBean as its original path. A null input
        // gives null, and an empty input gives an empty list; renderPictures treats both as having
        // no photos.
        ArrayList<MediaBean> list = new ArrayList<MediaBean>();

        if (allPic != null && allPic.size() >= 0) {
            for (int j = 0; j < allPic.size(); j++) {
                String path = allPic.get(j).getPath();
                MediaBean bean = new MediaBean();
                bean.setOriginalPath(path);
                list.add(bean);
            }
        } else {
            list = null;
        }
        return list;
    }

    /**
     * 绑定订单
     * 
     * @param order
     */
    private void renderOrder(OrderBasic order) {
        // Reset so driver numbering restarts at 0 each time the order is rendered again.
        driverIndex = 0;
        order.getStatus();
        // Read from the preference "boss_role_mode" (default false). It decides whether
        // renderDrivers lists every assigned driver or only the current one.
        boolean isBoss = SharedPreferenceUtil.getBoolean(MyApplication.getContext(), "boss_role_mode", false);
        // This call can only hide the button bar, never show it again, so a re-render of a
        // different order keeps the bar hidden.
        hideHandleButtons(order);
        renderOrderStatus(order);

        renderOrderType(order);

        // 出事地点
        renderAccidentSite(order);

        // 呼叫目的地
        renderDestination(order);

        // 接单人
        renderGrabMaster(order);

        // 救援车队
        renderRescueFleet(order);

        // 车主
        renderCarOwner(order);

        // 车牌号
        renderCarNum(order);

        renderCarInfo(order);

        // 添加人
        renderAddPeople(order);

        // 添加时间
        renderAddTime(order);

        // 案件来源
        renderCaseSource(order);

        // 案件号
        renderCaseNo(order);

        // 保险类型
        renderInsuranceType(order);

        // 推荐车型
        renderRecommendCarType(order);

        // 查勘人
        renderSurveyor(order);

        // 保险公司
        renderInsurance(order);

        // 订单的图片
        renderPictures(order);
        // 订单的视频
        renderVideos(order);

        // 计费模式
        renderChargeMode(order);

        // 调度车辆或司机
        renderDrivers(order, isBoss);

        // The label and the enabled state both follow isAuthorized, so an unauthorized order shows
        // the unauthorized text on a disabled control.
        if (order.isAuthorized()) {
            view.setAuthText(R.string.authorized_letter);
        } else {
            view.setAuthText(R.string.unauthorized_letter);
        }
        view.setAuthEnable(order.isAuthorized());
    }

    /**
     * 订单的视频
     * 
     * @param order
     */
    private void renderVideos(OrderBasic order) {
        // With at least one video the gallery is filled and the empty label is hidden. A null or
        // empty list only shows the label.
        List<VideoBeanAck> prepareVideos = prepareVideos(order.getVideos());
        if (prepareVideos != null && prepareVideos.size() > 0) {
            view.showGalleryVideoRecycle(prepareVideos);
            view.setOrderVideoText(View.GONE);
        } else {
            view.setOrderVideoText(View.VISIBLE);

        }

    }

    private List<VideoBeanAck> prepareVideos(List<VideoBeanAck> videos) {
        // A null or empty list is normalised to null. Otherwise each video is changed in place and
        // the same list is returned.
        if (StringUtil.isEmptyList(videos)) {
            videos = null;
        } else {
            for (VideoBeanAck videoBeanAck : videos) {
                // The duration is parsed from the video's path and formatted into its time string.
                long timeFromUrl = VideoTimeFormatter.getTimeFromUrl(videoBeanAck.getPath());
                String timeByFormat = VideoTimeFormatter.getTimeByFormat(timeFromUrl);
                videoBeanAck.setTimeStr(timeByFormat);

            }

        }
        return videos;
    }

    /**
     * 计费模式的渲染。
     * @param order
     */
    private void renderChargeMode(OrderBasic order) {
        view.setmChargeModeTextString(StrUtil.getValidString(order.getChargeModeDesc()));
    }
    /**
     * 调度车辆或司机的渲染。
     * 
     * @param order
     * @param isBoss
     */
    private void renderDrivers(OrderBasic order, boolean isBoss) {
        // In boss mode each assigned driver gets a row, so three drivers become rows 0, 1 and 2.
        // Otherwise only the driver picked by findCurrentDriver is shown, as a single row.
        if (order.getAssignDriverses() != null && order.getAssignDriverses().size() > 0) {
            if (isBoss) {
                for (AssignDriver driver : order.getAssignDriverses()) {
                    view.addViewTomSendDriverContainer(order, order.getOrderNo(), driverIndex++, driver, driverEditable);
                }
            } else {
                 AssignDriver driver = OrderNavigator.findCurrentDriver(order.getAssignDriverses());
                 view.addViewTomSendDriverContainer(order, order.getOrderNo(), driverIndex++,driver,driverEditable);
            }
        }
    }

   /**
     * 订单的图片的渲染。
     * @param order
     */
    private void renderPictures(OrderBasic order) {
        ArrayList<MediaBean> list = convertToMediaBeans(order.getOrderPictures());
        // The photo strip is shown only for a non-empty list; null or empty shows the no-photo
        // label.
        if (list != null && list.size() > 0) {
            view.showOrderPicturesView(list);
            view.setNoPhotoVisibility(View.GONE);
        } else {
            view.setNoPhotoVisibility(View.VISIBLE);
        }

    }

    /**
     * 车主的渲染。
     * @param order
     */
    private void renderCarOwner(OrderBasic order) {
        // Only the name is normalised with getValidString. The phone, user id and status are
        // passed through unchanged for the contact row.
        String carOwnName = StrUtil.getValidString(order.getAccidentDriverName());
        String carOwnNum = order.getAccidentDriverPhone();
        int carOwnId = order.getAccidentDriverUserId();
        view.showCarOwn(carOwnName, carOwnNum, carOwnId, order.getStatus());
    }

    /**
     * 投保公司 录音的渲染
     * @param order
     */
    private void renderInsurance(OrderBasic order) {

        view.setInsuranceVoice(order.getRemarkOfVoice());
    }

    /**
     * 案件号的渲染。
     * 
     * @param order
     */
    private void renderCaseNo(OrderBasic order) {

        String orderCaseNo = StrUtil.getValidString(order.getCaseNo());
        view.showCaseNo(orderCaseNo);
    }

    /**
     * 查勘人的渲染。
     * 
     * @param order
     */
    private void renderSurveyor(OrderBasic order) {

        // The inspector's name and phone are passed unchanged, along with the user id and status,
        // so they can drive the same contact row as the car owner.
        view.showSurveyPeople(order.getInspectorName(), order.getInspectorPhone(), order.getInspectorUserId(),
                order.getStatus());
    }

    /**
     * 推荐车型。
     * @param order
     */
    private void renderRecommendCarType(OrderBasic order) {
        String carTypeDesc = StrUtil.getValidString(order.getCarTypeDesc());
        view.showRecommendCarType(carTypeDesc);
    }

    /**
     * 保险类型
     * 
     * @param order
     */
    private void renderInsuranceType(OrderBasic order) {

        String carInsuranceType = StrUtil.getValidString(order.getInsuranceTypeDesc());
        view.showCarInsuranceType(carInsuranceType);
    }

    /**
     * 案件来源
     * @param order
     */
    private void renderCaseSource(OrderBasic order) {

        String caseSource = order.getCaseSource();
        view.showCaseSource(caseSource);

    }

    /**
     * 车辆信息
     * 
     * @param order
     */
    private void renderCarInfo(OrderBasic order) {
        String carTypeDesc = order.getCarSizeDesc();
        view.showCarInfo(carTypeDesc);
    }

    /**
     * 添加时间
     * @param order
     */
    private void renderAddTime(OrderBasic order) {
        // The creation time is formatted with a 24-hour clock, for example 2023-01-05 14:07:09.
        String orderAddTime = DateUtil.getStringByFormat(order.getCreateTime(), "yyyy-MM-dd HH:mm:ss");

        view.showAddTime(orderAddTime);
    }

    /**
     * 添加人
     * @param order
     */
    private void renderAddPeople(OrderBasic order) {

        String createRoleDesc = order.getCreateRoleDesc();
        String addPeople = StrUtil.getValidString(createRoleDesc);
        view.showAddPeople(addPeople);
    }

    /**
     * 车牌号。
     * @param order
     */
    private void renderCarNum(OrderBasic order) {

        String carNum = StrUtil.getValidString(order.getAccidentCarNo());
        view.showCarNum(carNum);
    }

    /**
     * 接单车队
     * @param order
     */
    private void renderRescueFleet(OrderBasic order) {
        view.showRescueCarFleet(order.getGrabFleetName());
    }

    /**
     * 接单人。 grabUserName
     * 
     * @param order
     */
    private void renderGrabMaster(OrderBasic order) {

        // The grabber's name and phone are filled only when the order has a fleet name. Otherwise
        // empty strings are shown, while the grabber's user id is still passed.
        String strGrabName = "";
        String grabPhone = "";
        if (!TextUtils.isEmpty(order.getGrabFleetName())) {
            strGrabName = order.getGrabUserName();
            grabPhone = order.getGrabPhone();
        }
        view.showGrabMaster(strGrabName, grabPhone, order.getGrabUserId(), order.getStatus());
    }

    /**
     * 目的地的渲染。
     * @param order
     */
    private void renderDestination(OrderBasic order) {

        view.showDestination(order.getFixAddress());
    }

    /**
     * 出事地点的渲染。
     * @param order
     */
    private void renderAccidentSite(OrderBasic order) {

        view.showAccidentSite(order.getAccidentAddress());
    }

    /**
     * OrderTypeDesc
     * 
     * @param order
     */
    private void renderOrderType(OrderBasic order) {
        // Stored in a field but read only in this method.
        orderType = order.getOrderType();
        // 订单类型。
        String orderTypeDesc = StrUtil.getValidString(order.getOrderTypeDesc());
        // Accident orders show the accident layout and hide the rescue section. Other orders
        // always show the rescue section with text built from rescue type, remark and type
        // description. They show the accident layout only when isDisplayFixAddress is true.
        if (OrderType.isAccidentType(orderType)) {
            view.showAccidentLayout();
            view.hideNonAccidentLayout();
        } else {
            if (order.isDisplayFixAddress()) {
                view.showAccidentLayout();
            } else {
                view.hideAccidentLayout();
            }

            view.showNonAccidentLayout();

            int rescueType = order.getRescueType();
            String orderRemark = order.getRemark();
            String detailText = OrderNavigator.buildDetailText(rescueType, orderRemark, order.getRescueTypeDesc());

            view.showRescueContent(detailText);
        }

        view.showOrderType(orderTypeDesc);
    }

    /**
     * 订单状态
     * 
     * @param order
     */
    private void renderOrderStatus(OrderBasic order) {

        // The colour depends on both the status and the creator role, so the same status can show
        // different colours.
        int statusColor = OrderStatus.getOrderStatuColor(order.getStatus(), order.getCreateRoleId());
        String statusDesc = StrUtil.getValidString(order.getStatusDesc());
        view.showOrderStatus(statusDesc);
        view.setOrderStatusTextColor(statusColor);
    }

    /**
     * 隐藏操作按钮
     * 
     * @param order
     */
    private void hideHandleButtons(OrderBasic order) {

        int status = order.getStatus();
        // The bar is hidden only for a Waitting order that a Customer created. Every other
        // combination leaves it as it was.
        if (status == OrderStatus.Waitting.ordinal()) {
            int createRoleId = order.getCreateRoleId();
            if (createRoleId == UserType.Customer.ordinal()) {
                view.hideLayoutBtnHandle();
            }
        }
    }

    /**
     * 请求offer
     * 
     * @param offerId
     */
    private void requestOffer(final String offerId) {
        // Loads the offer for the given id. On success it opens the offer detail page and closes
        // this screen. The progress view is managed the same way as in the other callbacks.
        OfferHttpModel mNetModel = new OfferHttpModel();
        JsonCallback<OfferBeanAck> callback = new JsonCallback<OfferBeanAck>(OfferBeanAck.class) {
            @Override
            public void onBefore(Request request, int id) {

                if (view != null) {
                    view.showProgressView(MyApplication.getContext().getString(R.string.loading));
                }
            }

            @Override
            public void onSuccess(OfferBeanAck offerBeanAck) {
                if (view != null) {
                    BaseActivity activity = (BaseActivity) view.getContext();
                    if (activity != null && offerBeanAck != null) {
                        SettleStatusUtil.openOfferDetail(activity, offerBeanAck);
                    }
                    if (view != null) {
                        view.finishActivity();
                    }
                }

            }

            @Override
            public void onAfter(int id) {
                if (view != null) {
                    view.hideProgressView();
                }
            }

        };
        mNetModel.requestData(offerId, callback);
    }

    /**
     * 处理抢单
     */
    private void handleGrab() {
        // A New order sends a grab request with the device's current latitude and longitude. A
        // Waitting order goes straight to payment. Any other status does nothing.
        if (modifyModel == null || order == null) {
            return;
        }
        if (order.getStatus() == OrderStatus.New.ordinal()) {
            modifyModel.grabOrder(order.getOrderNo(), MyApplication.curLocation.getLatitude(),
                    MyApplication.curLocation.getLongitude(), grabCallback);
        } else if (order.getStatus() == OrderStatus.Waitting.ordinal()) {
            view.toAddPaymentActivity(order);
        }

    }

    /**
     * 选择司机
     */
    @Override
    public void addPatch() {
        // Navigation actions do nothing when there is no screen or no order loaded.
        if (view == null || order == null) {
            return;
        }

        view.intoSelectDriverActivity(order);
    }

    /**
     * 添加目的地
     */
    @Override
    public void intoDestinationActivity() {
        if (view == null || order == null) {
            return;
        }
        view.intoDestinationActivity(order.getOrderNo());
    }

    @Override
    public void intoChargeModifyActivity() {
        if (view == null || order == null) {
            return;
        }
        view.intoChargeModifyActivity(order.getOrderNo());
    }

    /**
     * 完成订单
     */
    @Override
    public void finishOrder() {

        if (modifyModel == null || order == null) {
            return;
        }

        // The finish request is sent by order number; finishCallback handles the progress view and
        // closes the screen on success.
        modifyModel.finishOrder(order.getOrderNo(), finishCallback);

    }

    @Override
    public void openAuthWebActivity(Activity activity) {
        if (activity == null || order == null) {
            return;
        }

        String urlFormat = "https://www.roadside.example/auth.html?userId=%d&token=%s&orderNo=%s";
        // The user id fills %d, and the token and order number fill the two %s slots. Locale.US
        // keeps the digits in ASCII whatever the device's locale.
        String url = String.format(Locale.US, urlFormat, MyApplication.getLoginUserId(), MyApplication.getToken(),
                order.getOrderNo());
        // The page opens in the in-app web view, titled with the authorization-letter string.
        WebViewActivity.open(activity, url, activity.getString(R.string.authorize_letter), false, null, null);

    }
}
