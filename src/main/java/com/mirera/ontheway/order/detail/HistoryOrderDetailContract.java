package com.mirera.ontheway.order.detail;

import android.app.Activity;
import android.os.Bundle;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;
import com.mirera.ontheway.entity.AssignDriver;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.entity.PictureItem;
import com.mirera.ontheway.entity.VideoBeanAck;
import com.mirera.ontheway.view.galleryrecycleview.GalleryRecycleCrossWise;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares the presenter/view pair for the history order detail screen. The presenter side takes
 * the screen's arguments, loads the order detail, starts navigation to the destination and
 * charge-modify screens, controls a media player and opens an auth web page. The view side is a
 * long list of display calls: people, times, sites, car and insurance data, status, pictures,
 * videos and the sent-driver entries, plus layout show/hide toggles. Some navigation calls appear
 * on both sides with different signatures: the presenter versions take no argument, while the view
 * versions take the destination text or the charge-modify URL.
 */
public interface HistoryOrderDetailContract {
    interface Presenter extends IPresenter {

        /**
         * Takes a Bundle, the same type the activity hands to the fragment as arguments.
         */
        void setArguments(Bundle arguments);

        void loadOrderDetail();

        void intoDestinationActivity();

        void intoChargeModifyActivity();

        /**
         * Two separate calls: one stops playback and one releases the player.
         */
        void stopMediaPlayer();

        void destoryMediaPlayer();

        /**
         * Unlike the other presenter calls, this one takes the Activity to open the page from.
         */
        void openAuthWebActivity(Activity activity);

    }

    /**
     * Typed on the Presenter above through IView.
     */
    interface View extends IView<Presenter> {

        void showAddPeople(String name);

        void showAddTime(String time);

        void showSurveyPeople(String nameStr, String phone);

        void showSurveyRemark(String surveyRemark);

        /**
         * buttonVisibility and carType are plain ints, unlike the string fields around them.
         */
        void showLookPersonnel(String lookTimeStr, String lookPeople, int carType, int buttonVisibility);

        void showConfirmPersonnel(String inspectorName, String inspectorPhone, int isOtherRescue, int lookVisibility);

        void showDestination(String destination);

        void showCarOwn(String caseName, String caseMobile);

        void showAccidentSite(String accidentSiteText);

        void showCarInfo(String carInfo);

        void showCaseNo(String caseNo);

        void showCarNum(String carNum);

        void showRescueContent(String rescueContent);

        void showOrderType(String orderTypeStr);

        void showRescueRemark(String rescueRemark);

        void showCaseSource(String sourceStr);

        void showRecommendCarType(String recommendCarTypeStr);

        void showRescueCarFleet(String rescueCarFleet);

        void showOrderStatus(String orderStatus);

        void showGrabMaster(String nameStr, String phone);

        void showOrderPicturesView(ArrayList<MediaBean> arrayList);

        void hideOrderPicturesView();

        /**
         * Takes a resource id rather than literal text; setAuthEnable toggles the same control.
         */
        void setAuthText(int resId);

        void setAuthEnable(boolean enabled);

        void showCarInsuranceType(String carInsuranceType);

        void setLookTime(String lookTime);

        void setInsuranceVoice(String insuranceVoice);

        void setRepairSite(String site);

        void setConfirmTime(String confirmTime);

        void setUltimatelySite(String ultimatelySite);

        /**
         * Takes a resource id for the status colour.
         */
        void setOrderStatusTextColor(int resId);

        /**
         * Gives the presenter direct access to the arrival photo gallery widget instead of passing
         * it data.
         */
        GalleryRecycleCrossWise getCarArrivedPhotoGalleryRecycleCrossWise();

        /**
         * Takes a visibility int for the no-photo placeholder.
         */
        void setNoPhotoVisibility(int visibility);

        /**
         * Both driver-entry methods take the same order, remark, service type, driver, picture
         * list and ownership flag; they differ only in which container receives the item.
         */
        void addViewTomSendDriverContainer(OrderBasic orderBasic, String remark,
                                           int serviceType, AssignDriver assignDriver, List<PictureItem> uriList, boolean isMyOrder);

        void addViewTommDriverInformationItemView(OrderBasic orderBasic, String remark,
                                                  int serviceType, AssignDriver assignDriver, List<PictureItem> uriList,
                                                  boolean isMyOrder);

        void intoDestinationActivity(String mDestination);

        void intoChargeModifyActivity(String electronicChargeModifyUrl);

        void setmChargeModeTextString(String chargePrice);

        /**
         * Hides the sent-driver section; removeView below takes no argument.
         */
        void hideLayoutSendDriver();

        void removeView();

        /**
         * The non-accident and accident layouts each have their own show and hide call.
         */
        void showNonAccidentLayout();

        void hideNonAccidentLayout();

        void showAccidentLayout();

        void hideAccidentLayout();

        void showBtnHandle();

        void hideOrderStatusLayout();

        /**
         * Takes the video list as VideoBeanAck items, while pictures use MediaBean lists.
         */
        void showGalleryVideoRecycle(List<VideoBeanAck> videoBeanAcks);

        void setOrderVideoText(int text);

        /**
         * Receives the arrival picture count as an int.
         */
        void setArrivedPic(int mSize);
    }
}
