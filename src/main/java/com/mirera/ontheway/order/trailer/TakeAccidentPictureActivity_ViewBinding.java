/*
 * Connects `TakeAccidentPictureActivity` to its content view by assigning twenty views to the
 * activity's fields. These are two picture images, an OK button, prompt texts and a prompt-picture
 * row, picture and video gallery lists, charge description, charge mode and waiting-check rows, a
 * survey-call icon, a refresh-state text, a confirm row and two check boxes. The constructor
 * performs every lookup against the given source view. `unbind` nulls the same twenty fields and
 * may succeed only once.
 */
package com.mirera.ontheway.order.trailer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;
import com.mirera.ontheway.moduel.video.videorecycleview.GalleryVideoRecycle;
import com.mirera.ontheway.view.galleryrecycleview.GalleryRecycle;

public class TakeAccidentPictureActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; null means `unbind` has already run.
   */
  private TakeAccidentPictureActivity target;

  @UiThread
  public TakeAccidentPictureActivity_ViewBinding(TakeAccidentPictureActivity target,
      View source) {
    // The target is stored before the lookups, so `unbind` can reach it later; if any lookup below
    // throws, the fields assigned before it stay set.
    this.target = target;

    // Every lookup needs its id under `source` and a view of the named class, otherwise it throws
    // with a message naming the field.
    target.ivPic1 = Utils.findRequiredViewAsType(source, R.id.iv_pic_1, "field 'ivPic1'", ImageView.class);
    target.ivPic2 = Utils.findRequiredViewAsType(source, R.id.iv_pic_2, "field 'ivPic2'", ImageView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line_1, "field 'tvLine1'", TextView.class);
    target.llPromptPics = Utils.findRequiredViewAsType(source, R.id.ll_prompt_pics, "field 'llPromptPics'", LinearLayout.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line_2, "field 'tvLine2'", TextView.class);
    // `GalleryRecycle` and `GalleryVideoRecycle` are custom view classes, so the layout must
    // declare these exact types (or subclasses) at these ids for the cast to pass.
    target.mGalleryRecycle = Utils.findRequiredViewAsType(source, R.id.mGalleryRecycle, "field 'mGalleryRecycle'", GalleryRecycle.class);
    target.mGalleryVideoRecycle = Utils.findRequiredViewAsType(source, R.id.mGalleryVideoRecycle, "field 'mGalleryVideoRecycle'", GalleryVideoRecycle.class);
    target.mLlChargeDescItem = Utils.findRequiredViewAsType(source, R.id.ll_charge_desc_item, "field 'mLlChargeDescItem'", LinearLayout.class);
    target.mIvCheckIcon = Utils.findRequiredViewAsType(source, R.id.iv_check_icon, "field 'mIvCheckIcon'", ImageView.class);
    target.mTvChargeDesc = Utils.findRequiredViewAsType(source, R.id.tv_charge_desc, "field 'mTvChargeDesc'", TextView.class);
    target.mLlCurrentChargeModeItem = Utils.findRequiredViewAsType(source, R.id.ll_current_charge_mode_item, "field 'mLlCurrentChargeModeItem'", LinearLayout.class);
    target.mTvChargeMode = Utils.findRequiredViewAsType(source, R.id.tv_charge_mode, "field 'mTvChargeMode'", TextView.class);
    target.mLlWaitCheckItem = Utils.findRequiredViewAsType(source, R.id.ll_wait_check_item, "field 'mLlWaitCheckItem'", LinearLayout.class);
    target.mIvContactSurveyCall = Utils.findRequiredViewAsType(source, R.id.iv_contact_survey_call, "field 'mIvContactSurveyCall'", ImageView.class);
    target.mTvRefreshState = Utils.findRequiredViewAsType(source, R.id.tv_refresh_state, "field 'mTvRefreshState'", TextView.class);
    target.mLlConfirmChargeMode = Utils.findRequiredViewAsType(source, R.id.ll_confirm_charge_mode, "field 'mLlConfirmChargeMode'", LinearLayout.class);
    // Both charge-mode choices are looked up as `CheckBox`, so the layout views at these ids must
    // be check boxes or subclasses of one.
    target.mRbFree = Utils.findRequiredViewAsType(source, R.id.rb_free, "field 'mRbFree'", CheckBox.class);
    target.mRbCash = Utils.findRequiredViewAsType(source, R.id.rb_cash, "field 'mRbCash'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeAccidentPictureActivity target = this.target;
    // Calling `unbind` twice throws here, because the first call clears `this.target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty fields set by the constructor are cleared, which drops the activity's references
    // to the views.
    target.ivPic1 = null;
    target.ivPic2 = null;
    target.btnOk = null;
    target.tvPrompt = null;
    target.tvLine1 = null;
    target.llPromptPics = null;
    target.tvLine2 = null;
    target.mGalleryRecycle = null;
    target.mGalleryVideoRecycle = null;
    target.mLlChargeDescItem = null;
    target.mIvCheckIcon = null;
    target.mTvChargeDesc = null;
    target.mLlCurrentChargeModeItem = null;
    target.mTvChargeMode = null;
    target.mLlWaitCheckItem = null;
    target.mIvContactSurveyCall = null;
    target.mTvRefreshState = null;
    target.mLlConfirmChargeMode = null;
    target.mRbFree = null;
    target.mRbCash = null;
  }
}
