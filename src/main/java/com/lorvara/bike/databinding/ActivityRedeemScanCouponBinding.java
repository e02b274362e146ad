/*
 * Binds the redeem coupon screen layout to typed fields, covering the collapsing app bar, its
 * toolbar and banner, the package text views and the bottom bar with its buttons. inflate builds
 * R.layout.activity_redeem_scan_coupon and passes the root to bind. bind resolves every child
 * before constructing, so a returned object has no null fields. The first id that cannot be found
 * is reported in a NullPointerException.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorvara.bike.R;

public final class ActivityRedeemScanCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final Button buttonRedeem;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView expiryPeriod;

  @NonNull
  public final TextView packageTitle;

  @NonNull
  public final Button tncLink;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBanner;

  /**
   * A Material CollapsingToolbarLayout, found by id under the root like the plain views; the
   * nesting of appBar, toolbarLayout and toolbar is set by the layout file, not by this class.
   */
  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Field order matches the lookup order in bind; the constructor only stores references and does
   * no checks.
   */
  private ActivityRedeemScanCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull RelativeLayout bottomBar,
      @NonNull Button buttonRedeem, @NonNull TextView content, @NonNull TextView expiryPeriod,
      @NonNull TextView packageTitle, @NonNull Button tncLink, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarBanner, @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomBar = bottomBar;
    this.buttonRedeem = buttonRedeem;
    this.content = content;
    this.expiryPeriod = expiryPeriod;
    this.packageTitle = packageTitle;
    this.tncLink = tncLink;
    this.toolbar = toolbar;
    this.toolbarBanner = toolbarBanner;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedeemScanCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedeemScanCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent; attaching is
    // done separately just below.
    View root = inflater.inflate(R.layout.activity_redeem_scan_coupon, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedeemScanCouponBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, which decides the reported id when several
      // are missing: with both app_bar and toolbar absent, the message names app_bar.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.button_redeem;
      Button buttonRedeem = ViewBindings.findChildViewById(rootView, id);
      if (buttonRedeem == null) {
        break missingId;
      }

      // Lookups search only under rootView, so a view named content elsewhere in the window is
      // never matched here.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.expiry_period;
      TextView expiryPeriod = ViewBindings.findChildViewById(rootView, id);
      if (expiryPeriod == null) {
        break missingId;
      }

      id = R.id.package_title;
      TextView packageTitle = ViewBindings.findChildViewById(rootView, id);
      if (packageTitle == null) {
        break missingId;
      }

      id = R.id.tnc_link;
      Button tncLink = ViewBindings.findChildViewById(rootView, id);
      if (tncLink == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_banner;
      ImageView toolbarBanner = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBanner == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityRedeemScanCouponBinding((ConstraintLayout) rootView, appBar, bottomBar,
          buttonRedeem, content, expiryPeriod, packageTitle, tncLink, toolbar, toolbarBanner,
          toolbarLayout);
    }
    // getResourceName converts the id kept from the failed lookup into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
