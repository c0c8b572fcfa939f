/*
 * Binds the views of an order detail fragment's layout to that fragment's fields, and later
 * releases them. The constructor looks up each view by resource id under the given root and casts
 * it to the class passed alongside. unbind sets the same fields back to null so the fragment stops
 * holding views once its layout is gone. The constructor runs once on the UI thread after the
 * layout is inflated, and unbind may run at most once after it.
 */
package com.mirera.ontheway.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.audio.AudioBar;
import com.mirera.ontheway.R;
import com.mirera.ontheway.moduel.video.videorecycleview.GalleryVideoRecycle;
import com.mirera.ontheway.view.galleryrecycleview.GalleryRecycleCrossWise;

public class OrderDetailFragment_New_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind clears it, and null afterwards marks the binding as
   * released.
   */
  private OrderDetailFragment_New target;

  @UiThread
  public OrderDetailFragment_New_ViewBinding(OrderDetailFragment_New target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts the view to the given class. A
    // missing id or a view of another class raises an exception whose message includes the quoted
    // field text, so a layout change that drops or retypes a view fails here rather than later.
    target.mTvRescueType = Utils.findRequiredViewAsType(source, R.id.tv_rescue_type, "field 'mTvRescueType'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvStatus'", TextView.class);
    target.mTvAccidentSite = Utils.findRequiredViewAsType(source, R.id.tv_accident_site, "field 'mTvAccidentSite'", TextView.class);
    target.mTvDestinationSite = Utils.findRequiredViewAsType(source, R.id.tv_destination_site, "field 'mTvDestinationSite'", TextView.class);
    target.mRlAccident = Utils.findRequiredViewAsType(source, R.id.rl_accident, "field 'mRlAccident'", RelativeLayout.class);
    target.mTvRescueContent = Utils.findRequiredViewAsType(source, R.id.tv_rescue_content, "field 'mTvRescueContent'", TextView.class);
    target.mTvRescueRemark = Utils.findRequiredViewAsType(source, R.id.tv_rescue_remark, "field 'mTvRescueRemark'", TextView.class);
    target.mRlNonAccident = Utils.findRequiredViewAsType(source, R.id.rl_non_accident, "field 'mRlNonAccident'", RelativeLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.mTvRescueFleet = Utils.findRequiredViewAsType(source, R.id.tv_rescue_fleet, "field 'mTvRescueFleet'", TextView.class);
    target.mLLPhoneGrabMaster = Utils.findRequiredViewAsType(source, R.id.phone_grab_master, "field 'mLLPhoneGrabMaster'", LinearLayout.class);
    target.mLLSurvey = Utils.findRequiredViewAsType(source, R.id.phone_survey, "field 'mLLSurvey'", LinearLayout.class);
    target.mLLPhoneCarOwn = Utils.findRequiredViewAsType(source, R.id.phone_car_own, "field 'mLLPhoneCarOwn'", LinearLayout.class);
    target.mTvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'mTvCarNumber'", TextView.class);
    target.mTvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'mTvCarInfo'", TextView.class);
    target.mTvAddOrderFrom = Utils.findRequiredViewAsType(source, R.id.tv_add_order_from, "field 'mTvAddOrderFrom'", TextView.class);
    target.mTvAddOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_add_order_time, "field 'mTvAddOrderTime'", TextView.class);
    target.mLLStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'mLLStatus'", LinearLayout.class);
    target.mTvCaseSource = Utils.findRequiredViewAsType(source, R.id.tv_case_source, "field 'mTvCaseSource'", TextView.class);
    target.mTvCaseNumber = Utils.findRequiredViewAsType(source, R.id.tv_case_number, "field 'mTvCaseNumber'", TextView.class);
    target.mTvCarInsuranceType = Utils.findRequiredViewAsType(source, R.id.tv_car_insurance_type, "field 'mTvCarInsuranceType'", TextView.class);
    target.mTvSurveyPeople = Utils.findRequiredViewAsType(source, R.id.tv_survey_people, "field 'mTvSurveyPeople'", TextView.class);
    target.mTvRecommendCarType = Utils.findRequiredViewAsType(source, R.id.tv_recommend_car_type, "field 'mTvRecommendCarType'", TextView.class);
    // For custom views the class argument must match, or be a supertype of, the view class the
    // layout inflates for this id; the same holds for the audio bar and the video gallery below.
    target.mGalleryRecycleCrossWise = Utils.findRequiredViewAsType(source, R.id.layout_order_pictures, "field 'mGalleryRecycleCrossWise'", GalleryRecycleCrossWise.class);
    target.mBtnHandle = Utils.findRequiredViewAsType(source, R.id.btn_handle, "field 'mBtnHandle'", Button.class);
    target.mFlSendDriverContainer = Utils.findRequiredViewAsType(source, R.id.fl_send_driver_container, "field 'mFlSendDriverContainer'", LinearLayout.class);
    target.mInsuranceSurveyVoice = Utils.findRequiredViewAsType(source, R.id.insurance_survey_voice, "field 'mInsuranceSurveyVoice'", AudioBar.class);
    target.mTvRemarkName = Utils.findRequiredViewAsType(source, R.id.tv_remark_name, "field 'mTvRemarkName'", TextView.class);
    target.mBtnAddPatch = Utils.findRequiredViewAsType(source, R.id.btn_add_patch, "field 'mBtnAddPatch'", Button.class);
    target.mBtnFinish = Utils.findRequiredViewAsType(source, R.id.finish_order, "field 'mBtnFinish'", Button.class);
    target.llOrderPics = Utils.findRequiredViewAsType(source, R.id.ll_order_pics, "field 'llOrderPics'", LinearLayout.class);
    // Looked up as a TextView, so any TextView subclass in the layout, such as a Button, also
    // satisfies the cast.
    target.mBtnDestinationRecord = Utils.findRequiredViewAsType(source, R.id.btn_destination_record, "field 'mBtnDestinationRecord'", TextView.class);
    target.mGalleryRecycleCrossWisetext = Utils.findRequiredViewAsType(source, R.id.mGalleryRecycleCrossWise_text, "field 'mGalleryRecycleCrossWisetext'", TextView.class);
    target.mChargeModeTextView = Utils.findRequiredViewAsType(source, R.id.mChargeModeTextView, "field 'mChargeModeTextView'", TextView.class);
    target.mTvChargeModifyRecord = Utils.findRequiredViewAsType(source, R.id.tv_charge_modify_record, "field 'mTvChargeModifyRecord'", TextView.class);
    target.tvImpowerAuthorize = Utils.findRequiredViewAsType(source, R.id.tv_impower_authorize, "field 'tvImpowerAuthorize'", TextView.class);
    target.rlRescueRemark = Utils.findRequiredViewAsType(source, R.id.rl_rescue_remark, "field 'rlRescueRemark'", RelativeLayout.class);
    target.mLmOrderVideo = Utils.findRequiredViewAsType(source, R.id.ll_order_video, "field 'mLmOrderVideo'", LinearLayout.class);
    target.mGalleryVideoRecycle = Utils.findRequiredViewAsType(source, R.id.galleryVideoRecycle, "field 'mGalleryVideoRecycle'", GalleryVideoRecycle.class);
    target.mGalleryVideoRecyclerText = Utils.findRequiredViewAsType(source, R.id.galleryVideoRecycle_text, "field 'mGalleryVideoRecyclerText'", TextView.class);
    target.mTvRepairSite = Utils.findRequiredViewAsType(source, R.id.tv_repair_site, "field 'mTvRepairSite'", TextView.class);
    target.mTvUltimatelySite = Utils.findRequiredViewAsType(source, R.id.tv_ultimately_site, "field 'mTvUltimatelySite'", TextView.class);
    target.mTvLookTime = Utils.findRequiredViewAsType(source, R.id.tv_look_time, "field 'mTvLookTime'", TextView.class);
    // Looked up as a LinearLayout, so the view with this id must be a LinearLayout or a subclass;
    // the confirm personnel lookup below has the same rule.
    target.mTvLookPersonnel = Utils.findRequiredViewAsType(source, R.id.tv_look_personnel, "field 'mTvLookPersonnel'", LinearLayout.class);
    target.mTvConfirmTime = Utils.findRequiredViewAsType(source, R.id.tv_confirm_time, "field 'mTvConfirmTime'", TextView.class);
    target.mTvConfirmPersonnel = Utils.findRequiredViewAsType(source, R.id.tv_confirm_personnel, "field 'mTvConfirmPersonnel'", LinearLayout.class);
    target.mLlCarArrivedPhoto = Utils.findRequiredViewAsType(source, R.id.ll_car_arrived_photo, "field 'mLlCarArrivedPhoto'", LinearLayout.class);
    // A second GalleryRecycleCrossWise under its own id, separate from the one bound at
    // layout_order_pictures.
    target.mGalleryRecycleCrossWisePushTheRepairFactory = Utils.findRequiredViewAsType(source, R.id.mGalleryRecycleCrossWise_pushTheRepairFactory, "field 'mGalleryRecycleCrossWisePushTheRepairFactory'", GalleryRecycleCrossWise.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local so the field can be cleared before the per-field resets.
    OrderDetailFragment_New target = this.target;
    // A second call, or any call after the binding was released, throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field the constructor set, in the same order. A field bound above but not
    // cleared here would keep a view alive after its layout is gone, so the two lists must change
    // together.
    target.mTvRescueType = null;
    target.mTvStatus = null;
    target.mTvAccidentSite = null;
    target.mTvDestinationSite = null;
    target.mRlAccident = null;
    target.mTvRescueContent = null;
    target.mTvRescueRemark = null;
    target.mRlNonAccident = null;
    target.mTvName = null;
    target.ivPhone = null;
    target.mTvRescueFleet = null;
    target.mLLPhoneGrabMaster = null;
    target.mLLSurvey = null;
    target.mLLPhoneCarOwn = null;
    target.mTvCarNumber = null;
    target.mTvCarInfo = null;
    target.mTvAddOrderFrom = null;
    target.mTvAddOrderTime = null;
    target.mLLStatus = null;
    target.mTvCaseSource = null;
    target.mTvCaseNumber = null;
    target.mTvCarInsuranceType = null;
    target.mTvSurveyPeople = null;
    target.mTvRecommendCarType = null;
    target.mGalleryRecycleCrossWise = null;
    target.mBtnHandle = null;
    target.mFlSendDriverContainer = null;
    target.mInsuranceSurveyVoice = null;
    target.mTvRemarkName = null;
    target.mBtnAddPatch = null;
    target.mBtnFinish = null;
    target.llOrderPics = null;
    target.mBtnDestinationRecord = null;
    target.mGalleryRecycleCrossWisetext = null;
    target.mChargeModeTextView = null;
    target.mTvChargeModifyRecord = null;
    target.tvImpowerAuthorize = null;
    target.rlRescueRemark = null;
    target.mLmOrderVideo = null;
    target.mGalleryVideoRecycle = null;
    target.mGalleryVideoRecyclerText = null;
    target.mTvRepairSite = null;
    target.mTvUltimatelySite = null;
    target.mTvLookTime = null;
    target.mTvLookPersonnel = null;
    target.mTvConfirmTime = null;
    target.mTvConfirmPersonnel = null;
    target.mLlCarArrivedPhoto = null;
    target.mGalleryRecycleCrossWisePushTheRepairFactory = null;
  }
}
