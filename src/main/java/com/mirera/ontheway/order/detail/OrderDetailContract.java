/*
 * Defines the two-sided contract between the order detail screen and its presenter. The View side
 * is a set of commands the presenter drives: text setters for order, accident, case, vehicle and
 * personnel details, show and hide toggles for layout sections, navigation to follow-up screens,
 * and a few count setters and one getter. The Presenter side takes the screen's arguments, loads
 * the order detail, and handles the user actions: grabbing, addPatch, finishing, opening the
 * destination and charge-modify screens, and the auth web page.
 */
package com.mirera.ontheway.order.detail;

import android.app.Activity;
import android.os.Bundle;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;
import com.mirera.ontheway.entity.AssignDriver;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.VideoBeanAck;
import com.mirera.ontheway.view.galleryrecycleview.GalleryRecycleCrossWise;

import java.util.ArrayList;
import java.util.List;

public interface OrderDetailContract {

    interface View extends IView<Presenter> {
        void showOrderStatus(String value);

        void showOrderType(String value);

        void showAccidentSite(String value);

        void showDestination(String value);

        void showAccidentLayout();

        void showNonAccidentLayout();

        void hideAccidentLayout();

        void hideNonAccidentLayout();

        void hideOrderStatusLayout();

        void showRescueContent(String value);

        void showRescueRemark(String value);

        /**
         * The person methods share one shape: a name, a phone, then two visibility ints, the first
         * of which is named for the phone.
         */
        void showGrabMaster(String name, String phone, int visibilityPhone, int visibilityPhoneGrabMaster);

        void showSurveyPeople(String name, String phone, int visibilityPhone, int visibilityPhoneSurvey);

        void showRescueCarFleet(String value);

        void showCaseSource(String value);

        void showCaseNo(String value);

        void showCarInsuranceType(String value);

        void showRecommendCarType(String value);

        void showCarNum(String value);

        void showCarInfo(String value);

        void setAuthText(int status);

        void setAuthEnable(boolean enable);

        void showCarOwn(String name, String phone, int visibilityPhoneCarOwn, int visibility);

        void showAddPeople(String value);

        void showAddTime(String value);

        void showSurveyRemark(String value);

        void showBtnText(String value);

        void hideAddPatch();

        void showAddPatch();

        void setOrderStatusTextColor(int color);

        void toSelectDriverActivity(OrderBasic order);

        void intoSelectDriverActivity(OrderBasic order);

        /**
         * Receives the whole order along with one AssignDriver, a label, an index and a flag, so
         * each driver entry can be built with the order in hand.
         */
        void addViewTomSendDriverContainer(OrderBasic order, String label, int index, AssignDriver driver, boolean flag);

        void setConfirmTime(String text);

        void setLookTime(String text);

        void hideLayoutBtnHandle();

        void hideFinish();

        void showFinish();

        void showLayoutBtnHandle();

        void setInsuranceVoice(String url);

        void showOrderPicturesView(ArrayList<MediaBean> pictures);

        void hideOrderPicturesView();

        void toAddPaymentActivity(OrderBasic tempOrder);

        void intoDestinationActivity(String url);

        void refreshModifySiteHelper(String desc);

        void intoChargeModifyActivity(String url);

        void setmChargeModeTextString(String desc);

        void showGalleryVideoRecycle(List<VideoBeanAck> video);

        void setNoPhotoVisibility(int visibility);

        void setRepairSite(String value);

        void setUltimatelySite(String value);

        void showConfirmPersonnel(String name, String phone, int visibilityPhone, int visibility);

        void showLookPersonnel(String name, String phone, int visibilityPhone, int visibility);

        /**
         * This is the only View method that returns a value: the presenter gets the arrived-photo
         * gallery widget from the view instead of handing data to it.
         */
        GalleryRecycleCrossWise getCarArrivedPhotoGalleryRecycleCrossWise();
        /**
         * This method and setOrderVideoText take an int count rather than a list of items.
         */
        void setArrivedPic(int callbackArrivePicNum);

        void setOrderVideoText(int callbackVideoNum);
    }

    interface Presenter extends IPresenter {

        void grabOrder();

        void addPatch();

        void finishOrder();

        void loadOrderDetail();

        /**
         * Takes a Bundle, the same type the activities pass from their intent extras to the
         * fragment as arguments.
         */
        void setArguments(Bundle arguments);

        void intoDestinationActivity();

        void intoChargeModifyActivity();

        /**
         * Unlike the other actions, this one is handed an Activity to act from.
         */
        void openAuthWebActivity(Activity context);
    }

}
