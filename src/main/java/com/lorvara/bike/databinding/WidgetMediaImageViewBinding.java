/*
 * Binds the media image widget layout: an image, a mask image and a progress bar under a
 * ConstraintLayout root that is also widgetMediaImageContainer. inflate builds
 * R.layout.widget_media_image_view, and bind looks up the three children in order. It stops at the
 * first missing one with a NullPointerException naming its id.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

@SuppressWarnings("all")
public final class WidgetMediaImageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView widgetMediaImage;

  @NonNull
  public final ConstraintLayout widgetMediaImageContainer;

  @NonNull
  public final ImageView widgetMediaImageMask;

  @NonNull
  public final ProgressBar widgetMediaImageProgressBar;

  /**
   * Only reached from bind, after all three lookups succeeded.
   */
  private WidgetMediaImageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView widgetMediaImage, @NonNull ConstraintLayout widgetMediaImageContainer,
      @NonNull ImageView widgetMediaImageMask,
      @NonNull ProgressBar widgetMediaImageProgressBar) {
    this.rootView = rootView;
    this.widgetMediaImage = widgetMediaImage;
    this.widgetMediaImageContainer = widgetMediaImageContainer;
    this.widgetMediaImageMask = widgetMediaImageMask;
    this.widgetMediaImageProgressBar = widgetMediaImageProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMediaImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMediaImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root itself, not the parent.
    View root = inflater.inflate(R.layout.widget_media_image_view, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMediaImageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.widget_media_image;
      ImageView widgetMediaImage = ViewBindings.findChildViewById(rootView, id);
      if (widgetMediaImage == null) {
        break missingId;
      }

      // The container is taken from the root between lookups, so a missing widget_media_image is
      // reported before any ClassCastException from a wrong root type.
      ConstraintLayout widgetMediaImageContainer = (ConstraintLayout) rootView;
      // The mask and the image are separate ImageViews, and each is required.
      id = R.id.widget_media_image_mask;
      ImageView widgetMediaImageMask = ViewBindings.findChildViewById(rootView, id);
      if (widgetMediaImageMask == null) {
        break missingId;
      }

      id = R.id.widget_media_image_progress_bar;
      ProgressBar widgetMediaImageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (widgetMediaImageProgressBar == null) {
        break missingId;
      }

      return new WidgetMediaImageViewBinding((ConstraintLayout) rootView, widgetMediaImage, widgetMediaImageContainer, widgetMediaImageMask, widgetMediaImageProgressBar);
    }
    // Names the first missing one of image, mask and progress bar, checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
