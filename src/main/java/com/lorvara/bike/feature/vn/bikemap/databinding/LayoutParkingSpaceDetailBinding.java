/*
 * Binds the parking-space detail layout, a LinearLayout root holding three required text views.
 * inflate hands the inflated root to bind, which resolves the three views by ID and throws naming
 * the first one missing, so a returned binding never holds a null view.
 */
package com.lorvara.bike.feature.vn.bikemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.bikemap.R;

/**
 * Holds a reference to each view with an ID in the layout_parking_space_detail layout.
 */
public final class LayoutParkingSpaceDetailBinding implements ViewBinding {
  /**
   * Private root, reachable through getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvParkingSpaceDesc;

  @NonNull
  public final TextView tvParkingSpaceFreeSpace;

  @NonNull
  public final TextView tvParkingSpaceTitle;

  private LayoutParkingSpaceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvParkingSpaceDesc, @NonNull TextView tvParkingSpaceFreeSpace,
      @NonNull TextView tvParkingSpaceTitle) {
    this.rootView = rootView;
    this.tvParkingSpaceDesc = tvParkingSpaceDesc;
    this.tvParkingSpaceFreeSpace = tvParkingSpaceFreeSpace;
    this.tvParkingSpaceTitle = tvParkingSpaceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParkingSpaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParkingSpaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root itself, which is what bind expects; attaching
    // happens on the next lines, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_parking_space_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParkingSpaceDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // Each lookup sets id first, so a break leaves id pointing at the view that failed; with the
    // description view present but tv_parking_space_free_space absent, the exception names
    // tv_parking_space_free_space.
    missingId: {
      id = R.id.tv_parking_space_desc;
      TextView tvParkingSpaceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingSpaceDesc == null) {
        break missingId;
      }

      id = R.id.tv_parking_space_free_space;
      TextView tvParkingSpaceFreeSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingSpaceFreeSpace == null) {
        break missingId;
      }

      id = R.id.tv_parking_space_title;
      TextView tvParkingSpaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingSpaceTitle == null) {
        break missingId;
      }

      // The cast requires the root of layout_parking_space_detail to be a LinearLayout.
      return new LayoutParkingSpaceDetailBinding((LinearLayout) rootView, tvParkingSpaceDesc,
          tvParkingSpaceFreeSpace, tvParkingSpaceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
