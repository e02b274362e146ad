/*
 * Holds typed references to the views of the power-bank rental confirmation screen, so callers
 * need not look each one up by ID. inflate() builds the layout from
 * R.layout.activity_vn_powerbank_rental_confirm and then hands the root to bind(). bind() finds
 * each of the eight child views by ID and fails at once if any is absent. The finished object
 * keeps the ConstraintLayout root, returned by getRoot(), alongside a public final field for every
 * child.
 */
package com.lorvara.bike.feature.vn.powerbank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.vn.powerbank.R;

public final class ActivityVnPowerbankRentalConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomActionContainer;

  @NonNull
  public final Button btnConfirmRent;

  @NonNull
  public final FrameLayout feeContent;

  @NonNull
  public final View headerGradient;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ProgressBar pbFeeLoading;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WebView wvFeeContent;

  private ActivityVnPowerbankRentalConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomActionContainer, @NonNull Button btnConfirmRent,
      @NonNull FrameLayout feeContent, @NonNull View headerGradient, @NonNull ImageView ivLogo,
      @NonNull ProgressBar pbFeeLoading, @NonNull MaterialToolbar toolbar,
      @NonNull WebView wvFeeContent) {
    this.rootView = rootView;
    this.bottomActionContainer = bottomActionContainer;
    this.btnConfirmRent = btnConfirmRent;
    this.feeContent = feeContent;
    this.headerGradient = headerGradient;
    this.ivLogo = ivLogo;
    this.pbFeeLoading = pbFeeLoading;
    this.toolbar = toolbar;
    this.wvFeeContent = wvFeeContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVnPowerbankRentalConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent, so the inflated root gets no parent layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVnPowerbankRentalConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false and the add happens below. This lets the inflater still use parent
    // to build layout parameters while the binding decides whether to attach. When attachToParent
    // is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_vn_powerbank_rental_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVnPowerbankRentalConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block and so skips the constructor call. id is
    // set before every lookup, so after a break it holds the ID of the first missing view. Views
    // found before that point are discarded.
    missingId: {
      id = R.id.bottomActionContainer;
      // findChildViewById searches the views below rootView and returns null, rather than
      // throwing, when no view has this ID.
      FrameLayout bottomActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionContainer == null) {
        break missingId;
      }

      id = R.id.btnConfirmRent;
      Button btnConfirmRent = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmRent == null) {
        break missingId;
      }

      id = R.id.feeContent;
      FrameLayout feeContent = ViewBindings.findChildViewById(rootView, id);
      if (feeContent == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityVnPowerbankRentalConfirmBinding((ConstraintLayout) rootView,
          bottomActionContainer, btnConfirmRent, feeContent, headerGradient, ivLogo,
          pbFeeLoading, toolbar, wvFeeContent);
    }
    // getResourceName turns the numeric ID into its resource name, so the exception names the
    // missing view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
