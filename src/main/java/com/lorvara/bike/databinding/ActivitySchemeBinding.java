/*
 * Binds the scheme screen layout, which has a package list, a toolbar, a coupon timer group, a
 * selected package row and a bottom bar with a next button. inflate builds
 * R.layout.activity_scheme and passes the root to bind. bind looks up all eleven children in a
 * fixed order and constructs only when every one is found. It reuses ids that also appear in other
 * bindings, but each binding searches only its own inflated tree. The first missing id is reported
 * in a NullPointerException.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ActivitySchemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bottom_bar is a LinearLayout in this layout but a RelativeLayout in the redeem coupon layout;
   * each binding's field type follows its own layout, so the two are not interchangeable.
   */
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final TextView couponTimer;

  /**
   * A ConstraintLayout inside the ConstraintLayout root; it is found and typed like any other
   * child.
   */
  @NonNull
  public final ConstraintLayout couponTimerContainer;

  @NonNull
  public final TextView couponTimerEndText;

  @NonNull
  public final TextView couponTimerText;

  /**
   * Same id as in ActivityRechargePackagesBinding; because lookups run under each binding's own
   * root, the two bindings never resolve each other's list.
   */
  @NonNull
  public final RecyclerView rechargePackageList;

  @NonNull
  public final Toolbar toolbarRechargePackage;

  @NonNull
  public final LinearLayout tvSelectedPackage;

  @NonNull
  public final TextView tvSelectedPackageDetailLink;

  @NonNull
  public final TextView tvSelectedPackageName;

  /**
   * Stores the eleven views and the root in the order bind found them; no checks are made here.
   */
  private ActivitySchemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull Button buttonNext, @NonNull TextView couponTimer,
      @NonNull ConstraintLayout couponTimerContainer, @NonNull TextView couponTimerEndText,
      @NonNull TextView couponTimerText, @NonNull RecyclerView rechargePackageList,
      @NonNull Toolbar toolbarRechargePackage, @NonNull LinearLayout tvSelectedPackage,
      @NonNull TextView tvSelectedPackageDetailLink, @NonNull TextView tvSelectedPackageName) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.buttonNext = buttonNext;
    this.couponTimer = couponTimer;
    this.couponTimerContainer = couponTimerContainer;
    this.couponTimerEndText = couponTimerEndText;
    this.couponTimerText = couponTimerText;
    this.rechargePackageList = rechargePackageList;
    this.toolbarRechargePackage = toolbarRechargePackage;
    this.tvSelectedPackage = tvSelectedPackage;
    this.tvSelectedPackageDetailLink = tvSelectedPackageDetailLink;
    this.tvSelectedPackageName = tvSelectedPackageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySchemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root instead of parent.
    View root = inflater.inflate(R.layout.activity_scheme, parent, false);
    // Requires a non-null parent when attachToParent is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySchemeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow alphabetical id order; with both bottom_bar and button_next absent, the
      // message names bottom_bar, since the block is left at the first failure.
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.coupon_timer;
      TextView couponTimer = ViewBindings.findChildViewById(rootView, id);
      if (couponTimer == null) {
        break missingId;
      }

      id = R.id.coupon_timer_container;
      // The generic lookup result is cast to ConstraintLayout at this assignment; a view of
      // another type under this id throws ClassCastException.
      ConstraintLayout couponTimerContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponTimerContainer == null) {
        break missingId;
      }

      id = R.id.coupon_timer_end_text;
      TextView couponTimerEndText = ViewBindings.findChildViewById(rootView, id);
      if (couponTimerEndText == null) {
        break missingId;
      }

      id = R.id.coupon_timer_text;
      TextView couponTimerText = ViewBindings.findChildViewById(rootView, id);
      if (couponTimerText == null) {
        break missingId;
      }

      id = R.id.recharge_package_list;
      RecyclerView rechargePackageList = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackageList == null) {
        break missingId;
      }

      id = R.id.toolbar_recharge_package;
      Toolbar toolbarRechargePackage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRechargePackage == null) {
        break missingId;
      }

      id = R.id.tv_selected_package;
      LinearLayout tvSelectedPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPackage == null) {
        break missingId;
      }

      id = R.id.tv_selected_package_detail_link;
      TextView tvSelectedPackageDetailLink = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPackageDetailLink == null) {
        break missingId;
      }

      id = R.id.tv_selected_package_name;
      TextView tvSelectedPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPackageName == null) {
        break missingId;
      }

      // Reached only after all eleven lookups passed; a root that is not a ConstraintLayout fails
      // at this cast.
      return new ActivitySchemeBinding((ConstraintLayout) rootView, bottomBar, buttonNext,
          couponTimer, couponTimerContainer, couponTimerEndText, couponTimerText, rechargePackageList,
          toolbarRechargePackage, tvSelectedPackage, tvSelectedPackageDetailLink,
          tvSelectedPackageName);
    }
    // getResourceName turns the id left by the failed lookup into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
