/*
 * Butter Knife binding that fills an AppIntroSlide's container, image and two text fields from
 * source and nulls them in unbind. All four lookups are required, so a layout missing any id or
 * holding another view type at one fails at construction.
 */
package com.lorvara.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

/**
 * A view binding implement for this view.
 */
public class AppIntroSlide_ViewBinding implements Unbinder {
  private AppIntroSlide target;

  @UiThread
  public AppIntroSlide_ViewBinding(AppIntroSlide target, View source) {
    this.target = target;

    target.slideContainer = Utils.findRequiredViewAsType(source, R.id.app_intro_slide_container, "field 'slideContainer'", ConstraintLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.app_intro_slide_image_view, "field 'imageView'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.app_intro_slide_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.app_intro_slide_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppIntroSlide target = this.target;
    // this.target is cleared on the first unbind, so calling it again throws here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the slide's references to its views after teardown.
    target.slideContainer = null;
    target.imageView = null;
    target.tvTitle = null;
    target.tvDescription = null;
  }
}
