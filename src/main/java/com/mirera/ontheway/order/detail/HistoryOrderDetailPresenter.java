/*
 * Drives the history order detail screen. It reads the list entry passed in the arguments, asks
 * the model for the full order by its number, and fills the view field by field once the reply
 * arrives. setArguments must run before loadOrderDetail, or no request is sent. The shared
 * detailCallback shows and hides the progress view around the request. On success it stores the
 * order in orderBasic and calls showOrderDetail, which calls the show helpers in a fixed order.
 * The navigation and authorization actions read orderBasic, so they do nothing until a load has
 * succeeded.
 */
package com.mirera.ontheway.order.detail;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.mirera.clmutils.DateUtil;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.clmutils.StringUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.document.WebViewActivity;
import com.mirera.ontheway.entity.AssignDriver;
import com.mirera.ontheway.entity.ListOrderBasic;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.PictureAndVideoDetailBean;
import com.mirera.ontheway.entity.VideoBeanAck;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.moduel.video.util.VideoTimeFormatter;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.order.OrderStatus;
import com.mirera.ontheway.order.OrderType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;

public class HistoryOrderDetailPresenter implements HistoryOrderDetailContract.Presenter {
    /**
     * Set only by setArguments; it supplies the order number that loadOrderDetail sends.
     */
    private ListOrderBasic listOrder;
    private HistoryOrderDetailContract.View view;
    /**
     * Full order from the last successful load. It is null until then and guards the navigation
     * and authorization actions.
     */
    private OrderBasic orderBasic;
    private String orderType;

    /**
     * Never reassigned here, so every driver row is built with pictures shown.
     */
    private boolean showPictures = true;
    /**
     * Row index handed to each driver row. It is reset to 0 on every render and incremented once
     * per row added.
     */
    private int driverIndex = 0;

    /**
     * Package-visible; the constructor assigns HistoryOrderDetailModelImpl, which posts to the
     * server.
     */
    IHistoryOrderDetailModel model;

    /**
     * Registers itself with the view straight away, so the view can call into this presenter from
     * then on; view must not be null.
     */
    public HistoryOrderDetailPresenter(@NonNull HistoryOrderDetailContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        model = new HistoryOrderDetailModelImpl();
    }


    /**
     * Shared by every load request. Its methods read the view field only when they are invoked,
     * which is after the constructor has assigned it.
     */
    private JsonCallback<OrderBasic> detailCallback = new JsonCallback<OrderBasic>(OrderBasic.class) {
        @Override
        public void onBefore(Request request, int id) {
            if (view != null) {
                view.showProgressView(ResUtil.getStringByResId(MyApplication.getContext(), R.string.get_order_detail));
            }
        }

        @Override
        public void onSuccess(OrderBasic data) {
            // Stored before rendering because showOrderDetail and several helpers read orderBasic
            // rather than their parameter.
            orderBasic = data;
            showOrderDetail(orderBasic);
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
                // Hides the progress view opened in onBefore.
                view.hideProgressView();
            }
        }

    };


    @Override
    public void loadOrderDetail() {
        // Needs setArguments to have supplied a list entry with a non-empty order number;
        // otherwise no request is sent and the view is left unchanged. It uses loadOrder2, the
        // detail URL, not loadOrder.
        if(listOrder != null && !TextUtils.isEmpty(listOrder.getOrderNo())) {

            model.loadOrder2(listOrder.getOrderNo(),detailCallback);
        }
    }

    @Override
    public void setArguments(Bundle arguments) {
        if(arguments != null) {
            // A null bundle leaves listOrder as it was. A missing key yields null, and a value of
            // another type under this key makes the cast throw.
            listOrder = (ListOrderBasic) arguments.getSerializable("ListOrderBasic");

        }

    }

    @Override
    public void stopMediaPlayer() {

    }

    @Override
    public void destoryMediaPlayer() {

    }

    @Override
    public void intoDestinationActivity() {
        // No-op until a load has succeeded, since orderBasic supplies the order number.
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
    public void start() {
        // do nothing
    }

    @Override
    public void destroy() {

    }

    @Override
    public void openAuthWebActivity(Activity activity) {

        if (activity != null && orderBasic != null) {
            // userId fills %d, so MyApplication.getLoginUserId() must return an integral type. The
            // token and order number are inserted as String.format gives them.
            String urlTemplate = "https://www.service-host.example/auth.html?userId=%d&token=%s&orderNo=%s";
            // Locale.US keeps the %d user id in ASCII digits whatever the device language.
            String url = String.format(Locale.US, urlTemplate,  MyApplication.getLoginUserId(), MyApplication.getToken(), orderBasic.getOrderNo());
            String title = activity.getString(R.string.authorize_letter);
            WebViewActivity.open(activity, url, title, false, null, null);
        }
    }

    /**
     * Copies only each item's path into the original path of a new MediaBean, keeping the order;
     * two pictures give two beans. An empty list gives an empty list, and only a null list gives
     * null.
     */
    private ArrayList<MediaBean> toMediaBeans(List<PictureAndVideoDetailBean> pathList) {
        ArrayList<MediaBean> mediaBeans = new ArrayList<>();

        if (pathList != null && pathList.size() >= 0) {
            for (int index = 0; index < pathList.size(); index++) {
                String path = pathList.get(index).getPath();
                MediaBean mediaBean = new MediaBean();
                mediaBean.setOriginalPath(path);
                mediaBeans.add(mediaBean);
            }
        } else {
            mediaBeans = null;
        }
        return mediaBeans;
    }



    /**
     * Renders one order. driverIndex is reset first so driver rows restart at 0 on each reload.
     * The boss flag comes from shared preferences under boss_role_mode and defaults to false.
     */
    private void showOrderDetail(OrderBasic order) {
        if(view != null) {
            driverIndex = 0;
            boolean isBoss = SharedPreferenceUtil.getBoolean(MyApplication.getContext(), "boss_role_mode", false);
            showOrderStatus2(order);
            showLayoutByType(order);
            // showAccidentSite2 and showCarOwn2 take no parameter and read orderBasic, which
            // onSuccess set to this same order just before.
            showAccidentSite2();
            showDestination2(order);
            showGrabMaster2(order);
            showRescueCarFleet2(order);

            showCarOwn2();
            showCarNum2(order);
            showCarInfo2(order);
            showAddPeople2(order);
            showAddTime2(order);
            showCaseSource2(order);
            showCaseNo2(order);
            showCarInsuranceType2(order);

            showRecommendCarType2(order);
            showSurveyPeople2(order);
            showInsuranceVoice(order);
            showOrderPictures(order);
            showOrderVideos(order); //显示视频

            showChargeMode(order);
            showSendDrivers(order, isBoss);


            // One flag sets both the label and whether the authorize action is enabled: authorized
            // shows the authorized text and enables it, otherwise the unauthorized text with it
            // disabled.
            if(orderBasic.isAuthorized()) {
                view.setAuthText(R.string.authorized_letter);
            } else {
                view.setAuthText(R.string.unauthorized_letter);
            }
            view.setAuthEnable(orderBasic.isAuthorized());

        }
    }
    private void showChargeMode(OrderBasic order) {
        String chargeModeString = StrUtil.getValidString(order.getChargeModeDesc());
        view.setmChargeModeTextString(chargeModeString);
    }

    private void showSendDrivers(OrderBasic order, boolean isBoss) {
        if(view != null) {
            // Clears the container first, so a reload does not stack new driver rows on the
            // previous ones.
            view.removeView();

            // A null or empty driver list leaves the container empty.
            if(order.getAssignDriverses() == null || order.getAssignDriverses().size() <= 0) {
                return;
            }

            // One row per assigned driver is added only when both the application-level boss check
            // and the boss_role_mode preference are true. Otherwise only the driver chosen by
            // findCurrentDriver is shown. For three drivers in boss mode this gives rows 0, 1 and
            // 2; any other case gives a single row 0.
            if (MyApplication.isBoss()) {
                if (isBoss) {
                    for (AssignDriver driver : order.getAssignDriverses()) {
                        view.addViewTomSendDriverContainer(order, order.getOrderNo(), driverIndex++, driver, order.getPictures(), showPictures);
                    }
                } else {
                    AssignDriver driver = OrderNavigator.findCurrentDriver(order.getAssignDriverses());
                    view.addViewTomSendDriverContainer(order, order.getOrderNo(), driverIndex++, driver, order.getPictures(), showPictures);
                }
            } else {

                AssignDriver driver = OrderNavigator.findCurrentDriver(order.getAssignDriverses());
                view.addViewTomSendDriverContainer(order,order.getOrderNo(), driverIndex++, driver, order.getPictures(), showPictures);
            }


        }
    }

    private void showSurveyPeople2(OrderBasic order) {
        view.showSurveyPeople(order.getInspectorName(), order.getInspectorPhone()) ;
    }

    private void showRecommendCarType2(OrderBasic order) {
        String carType =  StrUtil.getValidString(order.getCarTypeDesc());
        view.showRecommendCarType(carType);
    }

    private void showOrderPictures(OrderBasic order) {
        ArrayList<MediaBean> mediaBeans = toMediaBeans(order.getOrderPictures());
        if (mediaBeans != null && mediaBeans.size() > 0) {
            //显示订单相册
            view.showOrderPicturesView(mediaBeans);
            // The value goes to the no-photo placeholder, so it is the opposite of the gallery:
            // GONE when pictures exist, VISIBLE when there are none.
            updatePhotoVisibility(View.GONE);
        } else {
            updatePhotoVisibility(View.VISIBLE);
        }
    }

    private void showOrderVideos(OrderBasic order) {
        List<VideoBeanAck> videos = fillVideoTimes(order.getVideos());
        // fillVideoTimes returns null for an empty list, so null and empty both reach the else
        // branch and show the no-video text.
        if (videos != null && videos.size() > 0) {
            //显示视频
            view.showGalleryVideoRecycle(videos);
            view.setOrderVideoText(View.GONE);
        } else {
            view.setOrderVideoText(View.VISIBLE);
        }
    }

    /**
     * Mutates the given videos in place, setting each one's time text from the duration read at
     * its file path, and returns the same list. A list that StringUtil.isEmptyList reports as
     * empty yields null instead.
     */
    private List<VideoBeanAck> fillVideoTimes(List<VideoBeanAck> videos) {
        List<VideoBeanAck> result = videos;
        if (StringUtil.isEmptyList(videos)) {
            result = null;
        } else {
            for (VideoBeanAck video : videos) {
                long duration = VideoTimeFormatter.getVideoDuration(video.getPath());
                String timeText = VideoTimeFormatter.formatDuration(duration);
                video.setTimeStr(timeText);
            }
        }

        return result;

    }

    private void updatePhotoVisibility(int visibility) {
        view.setNoPhotoVisibility(visibility);
    }

    private void showInsuranceVoice(OrderBasic order) {
        String remarkVoice = order.getRemarkOfVoice();
        view.setInsuranceVoice(remarkVoice);
    }

    private void showCarInsuranceType2(OrderBasic order) {
        String insuranceType = StrUtil.getValidString(order.getInsuranceTypeDesc());
        view.showCarInsuranceType(insuranceType);
    }

    private void showCaseNo2(OrderBasic order) {
        String caseNo = StrUtil.getValidString(order.getCaseNo());
        view.showCaseNo(caseNo);
    }

    private void showCaseSource2(OrderBasic order) {
        // Passed on as the order holds it, without StrUtil.getValidString, unlike most fields
        // here; the same holds for car info, destination and the voice remark.
        String source = order.getCaseSource();
        view.showCaseSource(source);
    }

    private void showAddTime2(OrderBasic order) {
        // The pattern yields a 24-hour timestamp down to the second.
        String time = DateUtil.getStringByFormat(order.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        view.showAddTime(time);
    }

    private void showAddPeople2(OrderBasic order) {

        String addPeopleDesc  = StrUtil.getValidString(order.getCreateRoleDesc());

        view.showAddPeople(addPeopleDesc);
    }

    private void showCarInfo2(OrderBasic order) {
        String carInfo = order.getCarSizeDesc();
        view.showCarInfo(carInfo);

    }

    private void showCarNum2(OrderBasic order) {
        String carNum = StrUtil.getValidString (order.getAccidentCarNo());
        view.showCarNum(carNum);
    }

    private void showCarOwn2() {
        String carOwnName = orderBasic.getAccidentDriverName();
        String carOwnPhone = orderBasic.getAccidentDriverPhone();
        view.showCarOwn(carOwnName, carOwnPhone);
    }

    private void showRescueCarFleet2(OrderBasic order) {
        String grabFleetName = StrUtil.getValidString(order.getGrabFleetName());
            view.showRescueCarFleet(grabFleetName);
    }

    private void showGrabMaster2(OrderBasic order) {
        String phone = "";
        String name ="";

        // Master name and phone are taken only when a fleet name is present. Without one, empty
        // strings are shown even if the order holds a grab user.
        if(!TextUtils.isEmpty(order.getGrabFleetName())) {
            name = order.getGrabUserName();
            phone = order.getGrabPhone();
        }

        view.showGrabMaster(name, phone);
    }

    private void showDestination2(OrderBasic order) {
        view.showDestination(order.getFixAddress());
    }

    private void showAccidentSite2() {
        String address = StrUtil.getValidString(orderBasic.getAccidentAddress());
        view.showAccidentSite(address);
    }

    private void showLayoutByType(OrderBasic order) {
        orderType = order.getOrderType();
        String humanOrderType = StrUtil.getValidString(order.getOrderTypeDesc());
        // Accident orders show the accident layout and hide the non-accident one. Other orders
        // always show the non-accident layout with the rescue text, and show the accident layout
        // only when the order asks to display the fix address.
        if(OrderType.isAccidentType(orderType)) {
            view.showAccidentLayout();
            view.hideNonAccidentLayout();
        } else {
            boolean isDisplayFixAddress = order.isDisplayFixAddress();
            if(isDisplayFixAddress) {
                view.showAccidentLayout();
            } else {
                view.hideAccidentLayout();
            }

            view.showNonAccidentLayout();
            // The rescue text is composed by OrderNavigator.buildDetailText from the rescue type,
            // the remark and the rescue type description.
            String rescueContent  = OrderNavigator.buildDetailText(order.getRescueType(), order.getRemark(), order.getRescueTypeDesc());
            view.showRescueContent(rescueContent);
        }
        // The order type text is shown on both branches.
        view.showOrderType(humanOrderType);
    }

    private void showOrderStatus2(OrderBasic order) {
        // The colour depends on both the status and the role id of the order's creator.
        int statusColor = OrderStatus.getOrderStatuColor(order.getStatus(), order.getCreateRoleId());
        String statusStr = StrUtil.getValidString(order.getStatusDesc());
        view.showOrderStatus(statusStr);
        view.setOrderStatusTextColor(statusColor);
    }


}
