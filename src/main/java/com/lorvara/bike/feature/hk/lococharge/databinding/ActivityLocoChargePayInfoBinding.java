/*
 * Binds the pay-info screen layout to typed fields. inflate builds the views from the layout
 * resource, and bind finds seven child views by id and wraps them, together with the
 * ConstraintLayout root, in one object. Callers use inflate for new views or bind for views that
 * already exist. Either path ends in a NullPointerException naming the resource if any child is
 * absent.
 */
package com.lorvara.bike.feature.hk.lococharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.hk.lococharge.R;

public final class ActivityLocoChargePayInfoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the root view, so the layout's root element must be a
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final Button btnConfirmRent;

  public final CardView feeCard;

  public final View headerGradient;

  public final ImageView ivLogo;

  public final ProgressBar pbFeeLoading;

  public final MaterialToolbar toolbar;

  public final WebView wvFeeContent;

  private ActivityLocoChargePayInfoBinding(ConstraintLayout rootView,
      Button btnConfirmRent, CardView feeCard, View headerGradient,
      ImageView ivLogo, ProgressBar pbFeeLoading,
      MaterialToolbar toolbar, WebView wvFeeContent) {
    this.rootView = rootView;
    this.btnConfirmRent = btnConfirmRent;
    this.feeCard = feeCard;
    this.headerGradient = headerGradient;
    this.ivLogo = ivLogo;
    this.pbFeeLoading = pbFeeLoading;
    this.toolbar = toolbar;
    this.wvFeeContent = wvFeeContent;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityLocoChargePayInfoBinding inflate(LayoutInflater inflater) {
    // With no parent and attachToParent false, the root gets no layout params from a parent and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  public static ActivityLocoChargePayInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand afterwards, so the returned binding
    // wraps the layout's own root, never the parent; with attachToParent true a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_loco_charge_pay_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLocoChargePayInfoBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block with id still holding the failing id. Views
    // are looked up in field order, so if several are absent only the first is reported.
    missingId: {
      id = R.id.btnConfirmRent;
      Button btnConfirmRent = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmRent == null) {
        break missingId;
      }

      id = R.id.feeCard;
      CardView feeCard = ViewBindings.findChildViewById(rootView, id);
      if (feeCard == null) {
        break missingId;
      }

      id = R.id.headerGradient;
      View headerGradient = ViewBindings.findChildViewById(rootView, id);
      if (headerGradient == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.pbFeeLoading;
      ProgressBar pbFeeLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbFeeLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wvFeeContent;
      WebView wvFeeContent = ViewBindings.findChildViewById(rootView, id);
      if (wvFeeContent == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; a root that is not a ConstraintLayout
      // fails here with ClassCastException instead.
      return new ActivityLocoChargePayInfoBinding((ConstraintLayout) rootView, btnConfirmRent,
          feeCard, headerGradient, ivLogo, pbFeeLoading, toolbar, wvFeeContent);
    }
    // getResourceName returns the full package:type/entry name, so the message shows which layout
    // id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
