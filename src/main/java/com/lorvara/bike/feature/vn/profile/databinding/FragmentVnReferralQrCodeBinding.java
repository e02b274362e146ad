/*
 * Inflates or wraps the fragment_vn_referral_qr_code layout, whose root is a FrameLayout, and
 * collects the app bar, toolbar, content container, message text and image it needs. bind checks
 * every one and throws with the first missing id, so every returned binding has all its fields
 * set.
 */
package com.lorvara.bike.feature.vn.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.lorvara.bike.feature.vn.profile.R;

/**
 * Only the static inflate and bind methods create instances, because the constructor is private.
 */
public final class FragmentVnReferralQrCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final MaterialTextView errorMsg;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentVnReferralQrCodeBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ConstraintLayout content,
      @NonNull MaterialTextView errorMsg, @NonNull ImageView qrCode,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.content = content;
    this.errorMsg = errorMsg;
    this.qrCode = qrCode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVnReferralQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVnReferralQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here too, attachToRoot stays false so bind receives the layout's own root. A caller that
    // passes attachToParent true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vn_referral_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVnReferralQrCodeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.content;
      // The layout's content view must be a ConstraintLayout, because the assignment casts
      // whatever this lookup returns.
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.error_msg;
      MaterialTextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups pass, so a wrong root type fails
      // here with a ClassCastException.
      return new FragmentVnReferralQrCodeBinding((FrameLayout) rootView, appbar, content, errorMsg,
          qrCode, toolbar);
    }
    // The message names the first missing view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
