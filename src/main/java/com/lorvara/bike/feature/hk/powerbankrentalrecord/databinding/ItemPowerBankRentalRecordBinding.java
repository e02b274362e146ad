/*
 * Binds one row of the power bank rental record list, giving typed access to its duration, end
 * time and power bank id text views. The three-argument inflate takes the row's parent so the root
 * gets layout params from it, then hands the root to bind. bind fetches the three views by id and
 * fails fast on the first one that is absent.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.hk.powerbankrentalrecord.R;

public final class ItemPowerBankRentalRecordBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvDuration;

  public final TextView tvEndTime;

  public final TextView tvPowerBankId;

  private ItemPowerBankRentalRecordBinding(LinearLayout rootView,
      TextView tvDuration, TextView tvEndTime, TextView tvPowerBankId) {
    this.rootView = rootView;
    this.tvDuration = tvDuration;
    this.tvEndTime = tvEndTime;
    this.tvPowerBankId = tvPowerBankId;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemPowerBankRentalRecordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPowerBankRentalRecordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the row sized layout params without adding
    // it. When attachToParent is true the row is added here, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_power_bank_rental_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPowerBankRentalRecordBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvPowerBankId;
      TextView tvPowerBankId = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerBankId == null) {
        break missingId;
      }

      // The root must be a LinearLayout, else the cast throws ClassCastException.
      return new ItemPowerBankRentalRecordBinding((LinearLayout) rootView, tvDuration, tvEndTime,
          tvPowerBankId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if tvEndTime is absent, tvDuration is found first, then the message names
    // tvEndTime's resource, and tvPowerBankId is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
