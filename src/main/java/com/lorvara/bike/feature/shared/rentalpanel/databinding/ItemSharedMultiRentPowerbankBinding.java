/*
 * Binds the views of the multi-rent power bank card layout into final fields for direct use.
 * inflate builds the layout and passes its root to bind. bind resolves the battery icon, the
 * selection border and four text views by id, and calls the private constructor only when all of
 * them are present. A missing view ends in a NullPointerException naming it; getRoot and
 * cardContainer both return the root CardView.
 */
package com.lorvara.bike.feature.shared.rentalpanel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.shared.rentalpanel.R;

public final class ItemSharedMultiRentPowerbankBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final ImageView ivBatteryIcon;

  @NonNull
  public final View selectionBorder;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPowerbankId;

  @NonNull
  public final TextView tvStartLocation;

  @NonNull
  public final TextView tvStartTime;

  private ItemSharedMultiRentPowerbankBinding(@NonNull CardView rootView,
      @NonNull CardView cardContainer, @NonNull ImageView ivBatteryIcon,
      @NonNull View selectionBorder, @NonNull TextView tvDuration,
      @NonNull TextView tvPowerbankId, @NonNull TextView tvStartLocation,
      @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.ivBatteryIcon = ivBatteryIcon;
    this.selectionBorder = selectionBorder;
    this.tvDuration = tvDuration;
    this.tvPowerbankId = tvPowerbankId;
    this.tvStartLocation = tvStartLocation;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharedMultiRentPowerbankBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the inflated root carries no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharedMultiRentPowerbankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation and attachment happens separately,
    // so attachToParent true needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_shared_multi_rent_powerbank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharedMultiRentPowerbankBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Breaking out of this block leaves id at the first lookup that returned null, which the code
    // after the block turns into the error message.
    missingId: {
      // The cast comes before any lookup, so a root that is not a CardView fails with
      // ClassCastException even when every child is present.
      CardView cardContainer = (CardView) rootView;

      id = R.id.iv_battery_icon;
      ImageView ivBatteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBatteryIcon == null) {
        break missingId;
      }

      id = R.id.selection_border;
      View selectionBorder = ViewBindings.findChildViewById(rootView, id);
      if (selectionBorder == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_powerbank_id;
      TextView tvPowerbankId = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerbankId == null) {
        break missingId;
      }

      id = R.id.tv_start_location;
      TextView tvStartLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvStartLocation == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      return new ItemSharedMultiRentPowerbankBinding((CardView) rootView, cardContainer,
          ivBatteryIcon, selectionBorder, tvDuration, tvPowerbankId, tvStartLocation,
          tvStartTime);
    }
    // For example, a layout lacking tv_start_time reaches here with id set to that resource, and
    // the message ends with its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
