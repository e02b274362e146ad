/*
 * Binds the success screen's layout: a purchase button, a back icon, a success image, a progress
 * bar and three text views for headline, title and description. bind checks the seven children in
 * a fixed order and throws on the first one that is absent. Once an instance is returned, callers
 * can use every public field without null checks. The inflate overloads differ only in whether a
 * parent supplies layout params and receives the view.
 */
package com.lorvara.bike.feature.hk.studentverification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lorvara.bike.feature.hk.studentverification.R;

public final class FragmentHkSvSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as MaterialButton rather than Button, so Material-specific setters are available without
   * a cast.
   */
  @NonNull
  public final MaterialButton btnGoPurchase;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvHeadline;

  @NonNull
  public final TextView tvNavTitle;

  @NonNull
  public final TextView tvSuccessDesc;

  private FragmentHkSvSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnGoPurchase, @NonNull ImageView ivBack,
      @NonNull ImageView ivSuccess, @NonNull ProgressBar progressBar,
      @NonNull TextView tvHeadline, @NonNull TextView tvNavTitle,
      @NonNull TextView tvSuccessDesc) {
    this.rootView = rootView;
    this.btnGoPurchase = btnGoPurchase;
    this.ivBack = ivBack;
    this.ivSuccess = ivSuccess;
    this.progressBar = progressBar;
    this.tvHeadline = tvHeadline;
    this.tvNavTitle = tvNavTitle;
    this.tvSuccessDesc = tvSuccessDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHkSvSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHkSvSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater call always passes false for attach, so the addView below is the only path that
    // attaches. It runs after inflation but before bind, so bind sees a view that is already in
    // the parent.
    View root = inflater.inflate(R.layout.fragment_hk_sv_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHkSvSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The order of these lookups decides which ID is reported when several are missing: with both
    // btnGoPurchase and tvHeadline absent, only btnGoPurchase appears in the message.
    missingId: {
      id = R.id.btnGoPurchase;
      MaterialButton btnGoPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnGoPurchase == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvHeadline;
      TextView tvHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline == null) {
        break missingId;
      }

      id = R.id.tvNavTitle;
      TextView tvNavTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNavTitle == null) {
        break missingId;
      }

      id = R.id.tvSuccessDesc;
      TextView tvSuccessDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessDesc == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException if the inflated layout's top
      // element is another type.
      return new FragmentHkSvSuccessBinding((ConstraintLayout) rootView, btnGoPurchase, ivBack,
          ivSuccess, progressBar, tvHeadline, tvNavTitle, tvSuccessDesc);
    }
    // Reached only through a break, so id here is always the ID of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
