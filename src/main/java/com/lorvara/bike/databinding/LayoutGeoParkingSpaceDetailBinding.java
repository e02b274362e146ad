/*
 * Holds typed references to the parking-space detail layout: its root ConstraintLayout, one image,
 * a header LinearLayout and three TextViews. An instance comes from inflate, which inflates
 * R.layout.layout_geo_parking_space_detail and passes the result to bind, or from calling bind on
 * a view that is already inflated. bind looks up each child by id and stops at the first id it
 * cannot find by throwing a NullPointerException that names it. So every public field of a built
 * instance is non-null, and getRoot returns the same view that was handed to bind.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

@SuppressWarnings("unused")
public final class LayoutGeoParkingSpaceDetailBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivParkingSpace;

  @NonNull
  public final LinearLayout parkingSpaceWindowHeader;

  @NonNull
  public final TextView tvParkingSpaceCapacity;

  @NonNull
  public final TextView tvParkingSpaceFreeSpace;

  @NonNull
  public final TextView tvParkingSpaceTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private LayoutGeoParkingSpaceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivParkingSpace, @NonNull LinearLayout parkingSpaceWindowHeader,
      @NonNull TextView tvParkingSpaceCapacity, @NonNull TextView tvParkingSpaceFreeSpace,
      @NonNull TextView tvParkingSpaceTitle) {
    this.rootView = rootView;
    this.ivParkingSpace = ivParkingSpace;
    this.parkingSpaceWindowHeader = parkingSpaceWindowHeader;
    this.tvParkingSpaceCapacity = tvParkingSpaceCapacity;
    this.tvParkingSpaceFreeSpace = tvParkingSpaceFreeSpace;
    this.tvParkingSpaceTitle = tvParkingSpaceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGeoParkingSpaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGeoParkingSpaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from the
    // parent without adding the view. Attaching, when asked for, happens on the next lines, and
    // then parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_geo_parking_space_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGeoParkingSpaceDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_parking_space;
      ImageView ivParkingSpace = ViewBindings.findChildViewById(rootView, id);
      if (ivParkingSpace == null) {
        break missingId;
      }

      id = R.id.parking_space_window_header;
      LinearLayout parkingSpaceWindowHeader = ViewBindings.findChildViewById(rootView, id);
      if (parkingSpaceWindowHeader == null) {
        break missingId;
      }

      id = R.id.tv_parking_space_capacity;
      TextView tvParkingSpaceCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingSpaceCapacity == null) {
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

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // root view is not a ConstraintLayout.
      return new LayoutGeoParkingSpaceDetailBinding((ConstraintLayout) rootView, ivParkingSpace,
          parkingSpaceWindowHeader, tvParkingSpaceCapacity, tvParkingSpaceFreeSpace,
          tvParkingSpaceTitle);
    }
    // Turns the numeric id left by the failed step into its resource name for the message; a
    // missing title view, for example, is reported by the full resource name of
    // tv_parking_space_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
