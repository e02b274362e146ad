/*
 * Binds the item_profile_utility_grid layout, a LinearLayout root holding an icon view and a
 * label, to typed fields. Both inflate overloads funnel into bind. bind looks up each required
 * child by ID and builds the holder only when all of them are present; otherwise it throws, naming
 * the missing ID.
 */
package com.lorvara.bike.feature.vn.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.profile.R;

public final class ItemProfileUtilityGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View utilityIcon;

  @NonNull
  public final TextView utilityLabel;

  private ItemProfileUtilityGridBinding(@NonNull LinearLayout rootView, @NonNull View utilityIcon,
      @NonNull TextView utilityLabel) {
    this.rootView = rootView;
    this.utilityIcon = utilityIcon;
    this.utilityLabel = utilityLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileUtilityGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileUtilityGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets a given parent supply layout params without adding
    // the view. The view is added in the next step, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_profile_utility_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileUtilityGridBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried. So if the icon is found but the label is not, the exception
    // names utility_label rather than utility_icon.
    int id;
    missingId: {
      id = R.id.utility_icon;
      View utilityIcon = ViewBindings.findChildViewById(rootView, id);
      if (utilityIcon == null) {
        break missingId;
      }

      id = R.id.utility_label;
      TextView utilityLabel = ViewBindings.findChildViewById(rootView, id);
      if (utilityLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a LinearLayout.
      return new ItemProfileUtilityGridBinding((LinearLayout) rootView, utilityIcon, utilityLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
