/*
 * Butter Knife binding that fills a BannerImageSlide's container and image fields from source and
 * nulls them in unbind, which may run only once. Both lookups are required.
 */
package com.lorvara.utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.base.ui.widget.MediaImageView;
import com.lorvara.bike.R;

public class BannerImageSlide_ViewBinding implements Unbinder {
  private BannerImageSlide target;

  @UiThread
  public BannerImageSlide_ViewBinding(BannerImageSlide target, View source) {
    this.target = target;

    target.mSlideContainer = Utils.findRequiredViewAsType(source, R.id.banner_image_slide_container, "field 'mSlideContainer'", ConstraintLayout.class);
    // This id must hold the app's MediaImageView; a plain ImageView there fails the type check and
    // throws.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.banner_image_slide_image_view, "field 'mImageView'", MediaImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerImageSlide target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlideContainer = null;
    target.mImageView = null;
  }
}
