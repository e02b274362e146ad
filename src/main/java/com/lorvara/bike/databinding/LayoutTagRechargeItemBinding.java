/*
 * Binds the layout_tag_recharge_item layout, exposing its LinearLayout root, a RelativeLayout and
 * two TextViews as final fields. Inflation goes through bind, which resolves rl_recharge_item,
 * tv_recharge_item and tv_recharge_item_tips in that order. It builds the binding only when all
 * three are present. Otherwise it throws a NullPointerException naming the first id that was not
 * found.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class LayoutTagRechargeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlRechargeItem;

  @NonNull
  public final TextView tvRechargeItem;

  @NonNull
  public final TextView tvRechargeItemTips;

  /**
   * Reached only from bind after all three lookups succeed, so no field is ever null.
   */
  private LayoutTagRechargeItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlRechargeItem, @NonNull TextView tvRechargeItem,
      @NonNull TextView tvRechargeItemTips) {
    this.rootView = rootView;
    this.rlRechargeItem = rlRechargeItem;
    this.tvRechargeItem = tvRechargeItem;
    this.tvRechargeItemTips = tvRechargeItemTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTagRechargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagRechargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A given parent only supplies layout params, and attaching
    // happens below on request.
    View root = inflater.inflate(R.layout.layout_tag_recharge_item, parent, false);
    // True requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagRechargeItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rl_recharge_item;
      RelativeLayout rlRechargeItem = ViewBindings.findChildViewById(rootView, id);
      if (rlRechargeItem == null) {
        break missingId;
      }

      id = R.id.tv_recharge_item;
      TextView tvRechargeItem = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeItem == null) {
        break missingId;
      }

      id = R.id.tv_recharge_item_tips;
      TextView tvRechargeItemTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeItemTips == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after the child
      // lookups have already passed.
      return new LayoutTagRechargeItemBinding((LinearLayout) rootView, rlRechargeItem,
          tvRechargeItem, tvRechargeItemTips);
    }
    // For example, if rl_recharge_item resolves but tv_recharge_item does not, id is
    // R.id.tv_recharge_item and tv_recharge_item_tips is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
