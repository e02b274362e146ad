/*
 * Binds the layout_parking_space_detail layout, a LinearLayout with title, description and
 * free-space text views, to typed fields. A caller either inflates the layout through an inflate
 * overload or passes an existing root to bind. Both paths end in bind, which finds the three
 * TextViews by id and builds the binding only when all of them are present.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * The view-binding class for layout layout_parking_space_detail.xml
 */
public final class LayoutParkingSpaceDetailBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot() returns it, and the three TextViews
   * are looked up beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvParkingSpaceDesc;

  @NonNull
  public final TextView tvParkingSpaceFreeSpace;

  @NonNull
  public final TextView tvParkingSpaceTitle;

  /**
   * Called only by bind, once all three lookups are non-null.
   */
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParkingSpaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_parking_space_detail, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParkingSpaceDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The order desc, free space, title decides which id the error names when more than one view
      // is missing.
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

      return new LayoutParkingSpaceDetailBinding((LinearLayout) rootView, tvParkingSpaceDesc,
          tvParkingSpaceFreeSpace, tvParkingSpaceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
