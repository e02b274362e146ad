/*
 * Binds the available-bike row, a LinearLayout with two text views for bike type and availability,
 * to typed fields. inflate builds the tree and bind looks up both children, throwing with the
 * resource name of the first one absent, so a returned binding has no null field.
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

public final class ItemAvailableBikeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBikeAvailable;

  @NonNull
  public final TextView tvBikeType;

  private ItemAvailableBikeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBikeAvailable, @NonNull TextView tvBikeType) {
    this.rootView = rootView;
    this.tvBikeAvailable = tvBikeAvailable;
    this.tvBikeType = tvBikeType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvailableBikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvailableBikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params for that parent without adding
    // it. The addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_available_bike, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvailableBikeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_bike_available;
      TextView tvBikeAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvBikeAvailable == null) {
        break missingId;
      }

      id = R.id.tv_bike_type;
      TextView tvBikeType = ViewBindings.findChildViewById(rootView, id);
      if (tvBikeType == null) {
        break missingId;
      }

      // tv_bike_available is checked before tv_bike_type, so if both are missing the message names
      // only tv_bike_available.
      return new ItemAvailableBikeBinding((LinearLayout) rootView, tvBikeAvailable, tvBikeType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
