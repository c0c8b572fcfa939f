/*
 * Binds the activity's five annotated view fields: the constructor finds each id in the source
 * view and casts it to the field's type, with ButterKnife failing on a missing view, and unbind
 * clears the same fields.
 */
package com.mirera.ontheway.order.trailer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.ontheway.R;
import com.mirera.ontheway.moduel.video.videorecycleview.GalleryVideoRecycle;
import com.mirera.ontheway.view.galleryrecycleview.GalleryRecycle;

public class TakeFixPictureActivity_ViewBinding implements Unbinder {
  private TakeFixPictureActivity target;

  @UiThread
  public TakeFixPictureActivity_ViewBinding(TakeFixPictureActivity target, View source) {
    this.target = target;

    // The description strings name the field in the error raised when a required view is missing.
    target.mGalleryRecycle = Utils.findRequiredViewAsType(source, R.id.mGalleryRecycle, "field 'mGalleryRecycle'", GalleryRecycle.class);
    target.mGalleryVideoRecycle = Utils.findRequiredViewAsType(source, R.id.mGalleryVideoRecycle, "field 'mGalleryVideoRecycle'", GalleryVideoRecycle.class);
    target.ivPic1 = Utils.findRequiredViewAsType(source, R.id.iv_pic_1, "field 'ivPic1'", ImageView.class);
    target.ivPic2 = Utils.findRequiredViewAsType(source, R.id.iv_pic_2, "field 'ivPic2'", ImageView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeFixPictureActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGalleryRecycle = null;
    target.mGalleryVideoRecycle = null;
    target.ivPic1 = null;
    target.ivPic2 = null;
    target.btnOk = null;
  }
}
