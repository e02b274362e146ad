/*
 * Binds a single-image slide layout. inflate builds the tree, and bind casts its ConstraintLayout
 * root and finds the one ImageView beneath it. The container field and the root are the same view,
 * so a change made through either affects the same object.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class IntroImageSlideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the cast root in bind, not from a lookup, so it is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout introImageSlideContainer;

  @NonNull
  public final ImageView introImageSlideImageView;

  private IntroImageSlideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout introImageSlideContainer,
      @NonNull ImageView introImageSlideImageView) {
    this.rootView = rootView;
    this.introImageSlideContainer = introImageSlideContainer;
    this.introImageSlideImageView = introImageSlideImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroImageSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroImageSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent to obtain layout params but attaches only when asked;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.intro_image_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroImageSlideBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; its id is reported below.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before the image
      // lookup.
      ConstraintLayout introImageSlideContainer = (ConstraintLayout) rootView;

      id = R.id.intro_image_slide_image_view;
      ImageView introImageSlideImageView = ViewBindings.findChildViewById(rootView, id);
      if (introImageSlideImageView == null) {
        break missingId;
      }

      return new IntroImageSlideBinding((ConstraintLayout) rootView, introImageSlideContainer,
          introImageSlideImageView);
    }
    // There is only one lookup, so the message can name only intro_image_slide_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
