/*
 * Binds the recharge package screen layout to typed fields: a toolbar, a RecyclerView for the
 * package list, a coupon timer group, a bottom bar, the selected-package views and a next button.
 * inflate builds the tree from R.layout.activity_recharges_schema_v2, and bind then resolves
 * eleven children by id, stopping at the first one that is absent. Every field is final and set
 * once by the private constructor, so a binding exists only when all eleven views were found under
 * the root.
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

public final class ActivityRechargesSchemaV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final TextView couponTimer;

  /**
   * This is found by id as a child, unlike the root. The root is a separate ConstraintLayout that
   * bind casts directly.
   */
  @NonNull
  public final ConstraintLayout couponTimerContainer;

  @NonNull
  public final TextView couponTimerEndText;

  @NonNull
  public final TextView couponTimerText;

  @NonNull
  public final RecyclerView rechargePackageList;

  /**
   * Typed as androidx.appcompat.widget.Toolbar. The view at this id must be that class or a
   * subclass, or the typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbarRechargePackage;

  /**
   * Despite the tv prefix this is a LinearLayout; the field type follows the view class found at
   * the id, not the id's name.
   */
  @NonNull
  public final LinearLayout tvSelectedPackage;

  @NonNull
  public final TextView tvSelectedPackageDetailLink;

  @NonNull
  public final TextView tvSelectedPackageName;

  private ActivityRechargesSchemaV2Binding(@NonNull ConstraintLayout rootView,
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
  public static ActivityRechargesSchemaV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no ViewGroup to generate layout params from, so the
    // root's layout_width and layout_height are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargesSchemaV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recharges_schema_v2, parent, false);
    // With attachToParent true, parent must be non-null or this call throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargesSchemaV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so after any break id holds exactly the view that
    // failed. For example, if coupon_timer is missing, the first three lookups pass and id is
    // R.id.coupon_timer when control reaches the message below.
    missingId: {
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
      // Because findChildViewById is generic, the assignment to a RecyclerView local is a checked
      // cast, so a view of another class at this id throws ClassCastException instead of breaking
      // out.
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

      // The root is cast only here, after all eleven lookups have succeeded. If the layout root is
      // not a ConstraintLayout, this throws ClassCastException rather than the missing-view
      // message.
      return new ActivityRechargesSchemaV2Binding((ConstraintLayout) rootView, bottomBar, buttonNext,
          couponTimer, couponTimerContainer, couponTimerEndText, couponTimerText, rechargePackageList,
          toolbarRechargePackage, tvSelectedPackage, tvSelectedPackageDetailLink, tvSelectedPackageName);
    }
    // getResourceName maps the int id to its package:type/entry name, so the message shows an id
    // such as com.lorvara.bike:id/coupon_timer instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
