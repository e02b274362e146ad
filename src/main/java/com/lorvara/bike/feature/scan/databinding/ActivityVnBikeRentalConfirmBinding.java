/*
 * Binds the activity_vn_bike_rental_confirm layout to typed fields for eight required child views,
 * among them a WebView, a ProgressBar, a toolbar and a confirm button. inflate creates the tree
 * and hands its root to bind. bind looks up every view by id and builds the binding only if none
 * is missing; otherwise it throws and names the first absent id.
 */
package com.lorvara.bike.feature.scan.databinding;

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
import com.lorvara.bike.feature.scan.R;

public final class ActivityVnBikeRentalConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomActionContainer;

  @NonNull
  public final Button btnConfirmRent;

  @NonNull
  public final FrameLayout feeContent;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id. The other fields need
   * their stated class.
   */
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

  private ActivityVnBikeRentalConfirmBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityVnBikeRentalConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVnBikeRentalConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added to parent by hand, which
    // requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_vn_bike_rental_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVnBikeRentalConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomActionContainer;
      // A view found under an id but of another class fails the implicit cast on assignment with a
      // ClassCastException, not with the missing-view message.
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

      // Reached only after all eight lookups succeed. The root cast assumes the layout's top
      // element is a ConstraintLayout.
      return new ActivityVnBikeRentalConfirmBinding((ConstraintLayout) rootView,
          bottomActionContainer, btnConfirmRent, feeContent, headerGradient, ivLogo, pbFeeLoading,
          toolbar, wvFeeContent);
    }
    // Example: with toolbar absent but the first six views present, id ends as R.id.toolbar, and
    // getResourceName returns its full name, which follows the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
