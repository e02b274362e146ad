/*
 * Wraps the inflated charge-item layout so callers reach its two icons and four text views through
 * typed final fields instead of repeated lookups. Callers either inflate the layout through one of
 * the inflate overloads, both of which end in bind, or pass an already-inflated view straight to
 * bind. bind resolves every child by id in a fixed order and builds the binding only once all six
 * are found, so a constructed instance never holds a null view.
 */
package com.lorvara.bike.feature.shared.rentalpanel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.shared.rentalpanel.R;

public final class SharedRentalHkContentChargeItemBinding implements ViewBinding {
  /**
   * The layout's root is kept private and exposed only through getRoot. bind casts the view it is
   * given to LinearLayout, so any other root type fails with a ClassCastException.
   */
  private final LinearLayout rootView;

  public final ImageView ivChargeIcon;

  public final ImageView ivChargeTimeIcon;

  public final TextView tvChargeId;

  public final TextView tvChargeStartLocation;

  public final TextView tvChargeStartTime;

  public final TextView tvChargeTimeValue;

  private SharedRentalHkContentChargeItemBinding(LinearLayout rootView,
      ImageView ivChargeIcon, ImageView ivChargeTimeIcon,
      TextView tvChargeId, TextView tvChargeStartLocation,
      TextView tvChargeStartTime, TextView tvChargeTimeValue) {
    this.rootView = rootView;
    this.ivChargeIcon = ivChargeIcon;
    this.ivChargeTimeIcon = ivChargeTimeIcon;
    this.tvChargeId = tvChargeId;
    this.tvChargeStartLocation = tvChargeStartLocation;
    this.tvChargeStartTime = tvChargeStartTime;
    this.tvChargeTimeValue = tvChargeTimeValue;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SharedRentalHkContentChargeItemBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-generated layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  public static SharedRentalHkContentChargeItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and then added by hand below. So when attachToParent is
    // true, the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.shared_rental_hk_content_charge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SharedRentalHkContentChargeItemBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // The labeled block lets a failed lookup jump straight past the constructor call while id
    // still holds the id that failed. Because the lookups run in this order, only the first
    // missing view is reported.
    missingId: {
      id = R.id.iv_charge_icon;
      ImageView ivChargeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivChargeIcon == null) {
        break missingId;
      }

      id = R.id.iv_charge_time_icon;
      ImageView ivChargeTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivChargeTimeIcon == null) {
        break missingId;
      }

      id = R.id.tv_charge_id;
      TextView tvChargeId = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeId == null) {
        break missingId;
      }

      id = R.id.tv_charge_start_location;
      TextView tvChargeStartLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeStartLocation == null) {
        break missingId;
      }

      id = R.id.tv_charge_start_time;
      TextView tvChargeStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeStartTime == null) {
        break missingId;
      }

      id = R.id.tv_charge_time_value;
      TextView tvChargeTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeTimeValue == null) {
        break missingId;
      }

      return new SharedRentalHkContentChargeItemBinding((LinearLayout) rootView, ivChargeIcon,
          ivChargeTimeIcon, tvChargeId, tvChargeStartLocation, tvChargeStartTime, tvChargeTimeValue);
    }
    // This line is reached only through a break, so id names a view the layout lacks.
    // getResourceName turns that id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
