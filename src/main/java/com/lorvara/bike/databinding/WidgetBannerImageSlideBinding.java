/*
 * Binds a banner slide consisting of a MediaImageView inside a ConstraintLayout root that also
 * serves as bannerImageSlideContainer. inflate builds R.layout.widget_banner_image_slide, and bind
 * performs the single child lookup. If the image view is absent, bind throws a
 * NullPointerException carrying its resource name.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.base.ui.widget.MediaImageView;
import com.lorvara.bike.R;

@SuppressWarnings("all")
public final class WidgetBannerImageSlideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bannerImageSlideContainer;

  @NonNull
  public final MediaImageView bannerImageSlideImageView;

  /**
   * rootView and bannerImageSlideContainer receive the same object from bind.
   */
  private WidgetBannerImageSlideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bannerImageSlideContainer,
      @NonNull MediaImageView bannerImageSlideImageView) {
    this.rootView = rootView;
    this.bannerImageSlideContainer = bannerImageSlideContainer;
    this.bannerImageSlideImageView = bannerImageSlideImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBannerImageSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBannerImageSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached by the inflater; the parent only supplies layout params until the root is
    // added below.
    View root = inflater.inflate(R.layout.widget_banner_image_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBannerImageSlideBinding bind(@NonNull View rootView) {
    // A root that is not a ConstraintLayout fails here with ClassCastException, before the lookup.
    ConstraintLayout bannerImageSlideContainer = (ConstraintLayout) rootView;
    int id;
    missingId: {
      id = R.id.banner_image_slide_image_view;
      MediaImageView bannerImageSlideImageView = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageSlideImageView == null) {
        break missingId;
      }

      return new WidgetBannerImageSlideBinding((ConstraintLayout) rootView, bannerImageSlideContainer, bannerImageSlideImageView);
    }
    // With a single lookup, this always names banner_image_slide_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
