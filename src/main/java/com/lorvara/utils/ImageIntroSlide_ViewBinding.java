/*
 * Butter Knife binding that fills an ImageIntroSlide's container and image fields from source and
 * nulls them in unbind, which may run only once. Both lookups are required and type-checked.
 */
package com.lorvara.utils;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

/**
 * A view binding implement for this view.
 */
public class ImageIntroSlide_ViewBinding implements Unbinder {
  private ImageIntroSlide target;

  @UiThread
  public ImageIntroSlide_ViewBinding(ImageIntroSlide target, View source) {
    this.target = target;

    target.mSlideContainer = Utils.findRequiredViewAsType(source, R.id.intro_image_slide_container, "field 'mSlideContainer'", ConstraintLayout.class);
    // Unlike the banner slide, a plain ImageView is enough at this id.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.intro_image_slide_image_view, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageIntroSlide target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlideContainer = null;
    target.mImageView = null;
  }
}
