/*
 * Fills DriverInformationItemView's view fields from an inflated layout and clears them again. The
 * constructor finds each required child by id in source and assigns it to the matching field of
 * target, and unbind nulls every field and forgets the target. ButterKnife.bind(this, view) in the
 * view creates this binder.
 */
package com.mirera.ontheway.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;
import com.mirera.ontheway.view.galleryrecycleview.GalleryRecycleCrossWise;

public class DriverInformationItemView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private DriverInformationItemView target;

  @UiThread
  public DriverInformationItemView_ViewBinding(DriverInformationItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in the message, when
    // the id is missing from source or the view is not of the given class.
    target.mTvTaskFlag = Utils.findRequiredViewAsType(source, R.id.tv_task_flag, "field 'mTvTaskFlag'", TextView.class);
    target.tvDriverInformation = Utils.findRequiredViewAsType(source, R.id.tv_driver_information, "field 'tvDriverInformation'", TextView.class);
    target.mImBtn = Utils.findRequiredViewAsType(source, R.id.iv_im, "field 'mImBtn'", ImageView.class);
    target.tvPhotoCount = Utils.findRequiredViewAsType(source, R.id.tv_photo_count, "field 'tvPhotoCount'", TextView.class);
    target.mAccidentGalleryRecycleCrossWise = Utils.findRequiredViewAsType(source, R.id.mAccidentGalleryRecycleCrossWise, "field 'mAccidentGalleryRecycleCrossWise'", GalleryRecycleCrossWise.class);
    target.mLlAccidentPhoto = Utils.findRequiredViewAsType(source, R.id.ll_accident_photo, "field 'mLlAccidentPhoto'", LinearLayout.class);
    target.mFixGalleryRecycleCrossWise = Utils.findRequiredViewAsType(source, R.id.mFixGalleryRecycleCrossWise, "field 'mFixGalleryRecycleCrossWise'", GalleryRecycleCrossWise.class);
    target.mLlDestinationPhoto = Utils.findRequiredViewAsType(source, R.id.ll_destination_photo, "field 'mLlDestinationPhoto'", LinearLayout.class);
    target.llDriverInformation = Utils.findRequiredViewAsType(source, R.id.ll_driver_information, "field 'llDriverInformation'", LinearLayout.class);
    // Only fields are set here, and listeners such as the track button's are attached by the view
    // itself.
    target.mBtnTrack = Utils.findRequiredViewAsType(source, R.id.btn_look_rescue_track, "field 'mBtnTrack'", Button.class);
    target.mLayoutDriverInformation = Utils.findRequiredViewAsType(source, R.id.layout_driver_information, "field 'mLayoutDriverInformation'", LinearLayout.class);
    target.btnCancelDriverInformation = Utils.findRequiredViewAsType(source, R.id.btn_cancel_driver_information, "field 'btnCancelDriverInformation'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverInformationItemView target = this.target;
    // Calling unbind twice throws on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binder holds no reference to the view once unbind returns.
    this.target = null;

    // Nulling each field lets the view drop its references to the bound children.
    target.mTvTaskFlag = null;
    target.tvDriverInformation = null;
    target.mImBtn = null;
    target.tvPhotoCount = null;
    target.mAccidentGalleryRecycleCrossWise = null;
    target.mLlAccidentPhoto = null;
    target.mFixGalleryRecycleCrossWise = null;
    target.mLlDestinationPhoto = null;
    target.llDriverInformation = null;
    target.mBtnTrack = null;
    target.mLayoutDriverInformation = null;
    target.btnCancelDriverInformation = null;
  }
}
