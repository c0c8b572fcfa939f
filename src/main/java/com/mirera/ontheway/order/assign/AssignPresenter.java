/*
 * Drives the screen that sends an order to a chosen driver. The constructor reads the order and
 * driver from the launch bundle. start() fills the view with the order content, the driver's
 * workload and the distance. assign() checks the car type and tonnage, asks for confirmation and
 * then submits through the data source. If a recorded voice remark has no uploaded URL yet, the
 * confirm handler uploads the audio first, and the upload callback calls submitAssign again
 * without the dialog. Two response callbacks, one for outside-help drivers and one for regular
 * drivers, show progress and the result. destroy() nulls the view, so callbacks that arrive late
 * do nothing.
 */
package com.mirera.ontheway.order.assign;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.mirera.clmdialog.DialogFactory;
import com.mirera.clmutils.CheckPhoneUtil;
import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.baidu.map.DistanceFormatter;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.entity.Driver;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.UserLocation;
import com.mirera.ontheway.event.CloseEvent;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.order.CarType;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.order.OrderType;
import com.mirera.ontheway.order.TrainerType;
import com.mirera.ontheway.oss.OssPathBuilder;
import com.mirera.ontheway.oss.OssUploadCallback;
import com.mirera.ontheway.oss.OssUploader;
import com.mirera.ontheway.user.UserType;
import com.mirera.ontheway.utils.EventBusHelper;

import okhttp3.Request;

public class AssignPresenter implements AssignContract.Presenter {

    /**
     * Set to null by destroy(); every callback and upload handler checks it before touching the
     * screen.
     */
    private AssignContract.View view;
    private AssignDataSource dataSource;

    private OrderBasic orderBasic;
    private Driver driver;
    /**
     * Set in start() and read by submitAssign, so start() must run before assign(); it selects the
     * outside-help request, keyed by phone, over the regular one, keyed by user id.
     */
    private boolean outsideDriverHelp;
    /**
     * Written by submitAssign just before the request is sent, then read by the response callbacks
     * to choose the success prompt.
     */
    private int carType;
    private String orderType;
    /**
     * Holds the uploaded object path only after a successful upload; it stays null until then, and
     * delectRemark clears it.
     */
    private String voiceRemarkUrl;

    /**
     * For outside-help requests the server's error message is shown in the confirm dialog instead
     * of the default error handling.
     */
    private JsonCallback<BaseResponse> outsideHelpCallback = new JsonCallback<BaseResponse>(BaseResponse.class) {
        @Override
        public void showErrorToast(String code, String msg, String orderNo) {
            if (view != null)
            {
                view.showConfirmDialog(msg);
            }
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (orderBasic != null && view != null) {
                String prompt;
                // A crane assignment on an order that the customer did not create and that is not
                // the user's own order gets the "for check" prompt; every other case gets the
                // plain success prompt.
                if (orderBasic.getCreateRoleId() != UserType.Customer.ordinal() && !orderBasic.isSelfOrder() && carType == CarType.crane.ordinal()) {
                    prompt = ResUtil.getStringByResId(MyApplication.getContext(), R.string.assign_success_for_check);
                } else {
                    prompt = ResUtil.getStringByResId(MyApplication.getContext(), R.string.assign_success);
                }
                view.showConfirmDialog(prompt);
            }
        }

        @Override
        public void onBefore(Request request, int id) {
            if (view != null)
            {
                String prompt = MyApplication.getContext().getString(R.string.loading_send_foreignaid);
                view.showProgressView(prompt, false);
            }
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
                view.hideProgressView();
            }
        }
    };

    private JsonCallback<BaseResponse> driverCallback = new JsonCallback<BaseResponse>(BaseResponse.class) {
        @Override
        public void onSuccess(BaseResponse response) {
            if (orderBasic != null && view != null) {
                String prompt;
                if (orderBasic.getCreateRoleId() != UserType.Customer.ordinal() && !orderBasic.isSelfOrder() && carType == CarType.crane.ordinal()) {
                    prompt = ResUtil.getStringByResId(MyApplication.getContext(), R.string.assign_success_for_check);
                } else {
                    prompt = ResUtil.getStringByResId(MyApplication.getContext(), R.string.assign_success);
                }
                view.showConfirmDialog(prompt);
            }
        }

        @Override
        public void onBefore(Request request, int id) {
            if (view == null) {
                return;
            }
            String prompt = ResUtil.getStringByResId(MyApplication.getContext(), R.string.assigning);
            view.showProgressView(prompt, false);
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
                view.hideProgressView();
            }
        }

        @Override
        public void showErrorToast(String code, String msg, String orderNo) {
            // After the default error handling, the two codes checked below broadcast a CloseEvent
            // and finish this screen, since the order can no longer be assigned.
            super.showErrorToast(code, msg, orderNo);
            //订单已取消 或 订单状态非法
            if ("order.canceled".equals(code) ||
                    "assign.order.status.illegal".equals(code)) {
                EventBusHelper.post(new CloseEvent());
                if (view != null) {
                    view.finishActivity();
                }

            }
        }
    };

    /**
     * The bundle must carry serializable "OrderBasic" and "Driver" entries; the presenter
     * registers itself with the view before loading them.
     */
    public AssignPresenter(AssignContract.View view, Bundle data) {
        this.view = view;
        this.view.setPresenter(this);
        this.dataSource = new AssignRemoteDataSource();
        this.orderBasic = (OrderBasic) data.getSerializable("OrderBasic");
        this.driver = (Driver) data.getSerializable("Driver");
    }

    @Override
    public void start() {
        if (this.view == null || this.orderBasic == null) {
            return;
        }

        outsideDriverHelp = driver.isOutsideDriverHelp();
        // Outside-help drivers get no distance, workload or voice-remark sections.
        if (outsideDriverHelp) {
            view.hideLayoutDistance();
            view.hideLayoutStatus();
            view.hideVoiceRemarkLayout();
        }

        //无事故车
        orderType = orderBasic.getOrderType();
        // The rescue-content text is built for both layouts, but the hint and the non-accident
        // section appear only for non-accident order types.
        if (OrderType.isNonAccidentType(orderType)) {
            view.setNonAccidentRescueContentHint(
                    ResUtil.getStringByResId(MyApplication.getContext(), R.string.selected_car_type_rescue_content));
            view.showNonAccidentLayout();
            view.hideAccidentLayout();
        } else {
            view.showAccidentLayout();
            view.hideNonAccidentLayout();
        }
        String nonAccidentRemark = OrderNavigator.buildDetailText(orderBasic.getRescueType(),
                orderBasic.getRemark(), orderBasic.getRescueTypeDesc());
        view.setNonAccidentRescueContent(nonAccidentRemark);

        if (orderBasic == null && driver == null) {
            return;
        }

        view.setDriverName(driver.getName());
        view.setDriverPhoneTag(driver.getPhone());

        String drvierStatusStr;
        // A task count of 0 shows the idle label; otherwise the count fills the busy format, so 2
        // tasks give that string formatted with 2.
        if (driver.getCountTask() == 0) {
            drvierStatusStr = ResUtil.getStringByResId(MyApplication.getContext(), R.string.driver_status_idle);
        } else {
            String format = ResUtil.getStringByResId(MyApplication.getContext(), R.string.driver_status_busy);
            drvierStatusStr = String.format(format, driver.getCountTask());
        }
        view.setDriverStatus(drvierStatusStr);

        // If no location is known, the distance is measured from latitude 0, longitude 0.
        LatLng driverLatLng = new LatLng(0.0, 0.0);
        String currentPhone = MyApplication.getPhone();
        UserLocation driverLocation = driver.getLocation();
        // When the driver is the signed-in user, the live device location takes precedence over
        // the driver's reported location.
        if (currentPhone != null && currentPhone.equals(driver.getPhone())) {
            if (MyApplication.curLocation != null) {
                driverLatLng = new LatLng(MyApplication.curLocation.getLatitude(), MyApplication.curLocation.getLongitude());
            } else if (driverLocation != null) {
                driverLatLng = new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude());
            }
        } else if (driverLocation != null) {
            driverLatLng = new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude());
        }
        LatLng latLng = new LatLng(orderBasic.getAccidentLatitude(), orderBasic.getAccidentLongitude());
        // The distance runs from the accident coordinates to the driver point chosen above.
        String distance = DistanceFormatter.formatDistance(latLng, driverLatLng);
        view.setDistance(distance);

    }

    @Override
    public void destroy() {
        this.view = null;
        this.dataSource = null;
    }

    @Override
    public void assign() {
        // A user-started assignment always goes through the confirmation dialog.
        submitAssign(true);
    }

    @Override
    public void delectRemark() {
        voiceRemarkUrl = null;
    }

    /**
     * Passing true shows the confirmation dialog first; false sends at once and is used only after
     * the voice upload succeeds.
     */
    private void submitAssign(boolean enableEmptyCheck) {
        if (view == null || orderBasic == null || driver == null) {
            return;
        }

        String driverPhone = driver.getPhone();
        // A valid mobile number is required only on the outside-help path, because only that
        // request carries the phone.
        String phone = CheckPhoneUtil.transitionNumber(driverPhone);
        if (outsideDriverHelp && !StrUtil.isMobileNo(phone)) {
            view.showToast(R.string.phone_number_error);
            return;
        }
        carType = view.getCarType();

        // Non-accident orders ignore the car type picked in the view.
        if (OrderType.isNonAccidentType(orderType)) {
            carType = CarType.non_accident.ordinal();
        }

        if (carType == CarType.undefine.ordinal()) {
            view.showToast(R.string.please_select_assgin_car);
            return;
        }

        int trainerType = view.getTrainerType();

        String assignRemark = view.getRemark();
        // Tonnage stays 0 when the field is empty, and any typed value is sent for every car type.
        int tonnage = 0;
        String tonnageStr = view.getTonnage();
        if (!TextUtils.isEmpty(tonnageStr)) {
            tonnage = Integer.parseInt(tonnageStr);
        }

        String carTypeDesc = "";
        // Cranes need a positive tonnage; 5 tons gives "5" plus the tonnage unit, two spaces and
        // the crane label.
        if (carType == CarType.crane.ordinal()) {
            if (tonnageStr == null || tonnageStr.isEmpty()) {
                view.showToast(R.string.please_input_tonnage);
                return;
            }
            if (tonnage <= 0) {
                view.showToast(R.string.tonnage_invalid);
                return;
            }
            carTypeDesc = tonnage + ResUtil.getStringByResId(MyApplication.getContext(), R.string.tonnage) + "  "
                    + ResUtil.getStringByResId(MyApplication.getContext(), R.string.car_type_crane);
        } else if (carType == CarType.trainer.ordinal()) {
            // Any trainer type other than bigTrailer is described as a small trailer.
            if (trainerType == TrainerType.bigTrailer.ordinal()) {
                carTypeDesc = ResUtil.getStringByResId(MyApplication.getContext(), R.string.big_trailer);
            } else {
                carTypeDesc = ResUtil.getStringByResId(MyApplication.getContext(), R.string.small_trailer);
            }
        }

        // This branch is reached from the upload success callback, so no second dialog appears.
        if (!enableEmptyCheck) {
            if (outsideDriverHelp) {
                assignOutsideHelp(phone, orderBasic.getOrderNo(), carType, carTypeDesc, assignRemark,
                        voiceRemarkUrl, tonnage);
            } else {
                assignToDriver(orderBasic.getOrderNo(), driver.getUserId(), carType,
                        carTypeDesc, assignRemark, voiceRemarkUrl, tonnage);
            }
            return;
        }
        Activity context = (BaseActivity) view.getContext();
        // The confirmation dialog, and with it the submission, appears only when the view's
        // context is a BaseActivity.
        if (context != null && context instanceof BaseActivity) {
            // final copies for use in the dialog callback
            String finalCarTypeDesc = carTypeDesc;
            int finalTonnage = tonnage;
            DialogFactory.buildDialog((BaseActivity) context,
                    context.getString(R.string.on_the_way_prompt),
                    context.getString(R.string.prompt_is_already_assign),
                    context.getString(R.string.cancle), (v) -> {},
                    context.getString(R.string.ok), (v) -> {
                        // A recorded file without an uploaded URL is uploaded first; that upload's
                        // success then submits, so the request carries the new URL.
                        if (!TextUtils.isEmpty(view.getRemarkFilePath()) && TextUtils.isEmpty(voiceRemarkUrl)) {
                            uploadRemarkAudio();
                        } else {
                            if (outsideDriverHelp) {
                                assignOutsideHelp(phone, orderBasic.getOrderNo(), carType, finalCarTypeDesc, assignRemark,
                                        voiceRemarkUrl, finalTonnage);
                            } else {
                                assignToDriver(orderBasic.getOrderNo(), driver.getUserId(), carType,
                                        finalCarTypeDesc, assignRemark, voiceRemarkUrl, finalTonnage);
                            }
                        }
                    }, true, true).build();
        }
    }

    private void assignOutsideHelp(String driverPhone, String orderNo, int carType,
                                   String carTypeDesc, String assignRemark, String voiceRemark, int tonnage) {
        dataSource.assignOutsideHelpDriver(driverPhone, orderNo, carType, carTypeDesc, assignRemark,
                voiceRemark, tonnage, outsideHelpCallback);
    }

    private void assignToDriver(String orderNo, int driverId, int carType, String carTypeDesc, String assignRemark,
                                String voiceRemark, int tonnage) {
        dataSource.assignDriver(orderNo, driverId, carType, carTypeDesc, assignRemark,
                voiceRemark, tonnage, driverCallback);
    }

    private void uploadRemarkAudio() {
        // This progress view stays up after a successful upload until the request callback's
        // onAfter hides it.
        view.showProgressView(MyApplication.getContext().getString(R.string.uploading_audio), false);
        // The upload object path is built from the order number and the recording length.
        String voiceUrl = OssPathBuilder.buildAccPath(orderBasic.getOrderNo(), view.getRemarkVoiceLength() + "");
        new OssUploader().setFilePath(view.getRemarkFilePath()).setUploadObject(voiceUrl)
                .setCallback(new OssUploadCallback() {
                    @Override
                    public void onSuccess() {
                        // The URL is stored before resubmitting, so submitAssign(false) sends it
                        // and a later confirmation does not upload again.
                        voiceRemarkUrl = voiceUrl;
                        submitAssign(false);
                    }

                    @Override
                    public void onError(Throwable throwable, String s) {
                        // On an upload error or failure only the progress view closes; the URL
                        // stays null, so the next confirmation tries the upload again.
                        if (view != null) {
                            view.hideProgressView();
                        }
                    }

                    @Override
                    public void onFailure(String s, String s1, String s2) {
                        if (view != null) {
                            view.hideProgressView();
                        }
                    }

                    @Override
                    public void onProgress(String url, String requestId, int percentage) {}
                }).upload();
    }
}
