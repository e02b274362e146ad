/*
 * Wraps the inflated media-image layout in an object that holds typed references to its views: an
 * image, a mask image over it and a progress bar, all under a ConstraintLayout root. Either
 * inflate overload builds the view tree and passes its root to bind. bind finds each child by id
 * and returns the finished binding. If a child is absent, it throws with that id's resource name.
 * The container field is not a separate child: it is the root view itself.
 */
package com.lorvara.bike.feature.hk.dashboard.databinding;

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
import com.lorvara.bike.feature.hk.dashboard.R;

public final class WidgetHkDashboardMediaImageViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also exposed as hkDashboardMediaImageContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView hkDashboardMediaImage;

  /**
   * Same instance as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final ConstraintLayout hkDashboardMediaImageContainer;

  @NonNull
  public final ImageView hkDashboardMediaImageMask;

  @NonNull
  public final ProgressBar hkDashboardMediaImageProgressBar;

  private WidgetHkDashboardMediaImageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView hkDashboardMediaImage,
      @NonNull ConstraintLayout hkDashboardMediaImageContainer,
      @NonNull ImageView hkDashboardMediaImageMask,
      @NonNull ProgressBar hkDashboardMediaImageProgressBar) {
    this.rootView = rootView;
    this.hkDashboardMediaImage = hkDashboardMediaImage;
    this.hkDashboardMediaImageContainer = hkDashboardMediaImageContainer;
    this.hkDashboardMediaImageMask = hkDashboardMediaImageMask;
    this.hkDashboardMediaImageProgressBar = hkDashboardMediaImageProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetHkDashboardMediaImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no parent to build layout params from,
    // so they are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetHkDashboardMediaImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so the returned view is
    // the layout root rather than the parent. The root is then added by hand below. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_hk_dashboard_media_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHkDashboardMediaImageViewBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.hk_dashboard_media_image;
      ImageView hkDashboardMediaImage = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardMediaImage == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_media_image_mask;
      ImageView hkDashboardMediaImageMask = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardMediaImageMask == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_media_image_progress_bar;
      ProgressBar hkDashboardMediaImageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardMediaImageProgressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new WidgetHkDashboardMediaImageViewBinding((ConstraintLayout) rootView,
          hkDashboardMediaImage, (ConstraintLayout) rootView, hkDashboardMediaImageMask, hkDashboardMediaImageProgressBar);
    }
    // Reached only through a break. Turns the numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
