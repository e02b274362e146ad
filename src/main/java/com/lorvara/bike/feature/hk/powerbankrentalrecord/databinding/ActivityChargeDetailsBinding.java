/*
 * Ties the charge details screen layout to typed fields. The inflate methods build the layout, and
 * bind finds the sheet view and the progress bar by id. bind checks each view in order and throws
 * NullPointerException naming the first missing id, so a layout change that drops one of them
 * fails at binding rather than later.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.hk.powerbankrentalrecord.R;

public final class ActivityChargeDetailsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View chargeDetailsSheet;

  public final ProgressBar progressBar;

  private ActivityChargeDetailsBinding(ConstraintLayout rootView,
      View chargeDetailsSheet, ProgressBar progressBar) {
    this.rootView = rootView;
    this.chargeDetailsSheet = chargeDetailsSheet;
    this.progressBar = progressBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityChargeDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityChargeDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root instead of the parent,
    // while the parent still supplies layout params; attaching is then done by hand. Passing true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_charge_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityChargeDetailsBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.charge_details_sheet;
      View chargeDetailsSheet = ViewBindings.findChildViewById(rootView, id);
      if (chargeDetailsSheet == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityChargeDetailsBinding((ConstraintLayout) rootView, chargeDetailsSheet,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
