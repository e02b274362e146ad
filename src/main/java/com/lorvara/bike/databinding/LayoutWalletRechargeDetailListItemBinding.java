/*
 * Gives typed access to the five TextViews of one recharge detail row in
 * R.layout.layout_wallet_recharge_detail_list_item, whose root is a RelativeLayout. Callers use
 * inflate to create a new row, or bind to wrap a row already inflated, for example a reused list
 * item. bind resolves the five ids one after another. The first id with no matching view ends the
 * search and is reported in a NullPointerException. Otherwise the root is cast and all views are
 * stored in final fields.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * Instances come only from bind through the private constructor, and no field is reassigned
 * afterward, so a binding keeps pointing at the same views for its lifetime.
 */
public final class LayoutWalletRechargeDetailListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvWalletRechargeDetailDate;

  @NonNull
  public final TextView tvWalletRechargeDetailGiveMoney;

  @NonNull
  public final TextView tvWalletRechargeDetailMoney;

  @NonNull
  public final TextView tvWalletRechargeDetailPaymentSrc;

  @NonNull
  public final TextView tvWalletRechargePackageName;

  private LayoutWalletRechargeDetailListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvWalletRechargeDetailDate,
      @NonNull TextView tvWalletRechargeDetailGiveMoney,
      @NonNull TextView tvWalletRechargeDetailMoney,
      @NonNull TextView tvWalletRechargeDetailPaymentSrc,
      @NonNull TextView tvWalletRechargePackageName) {
    this.rootView = rootView;
    this.tvWalletRechargeDetailDate = tvWalletRechargeDetailDate;
    this.tvWalletRechargeDetailGiveMoney = tvWalletRechargeDetailGiveMoney;
    this.tvWalletRechargeDetailMoney = tvWalletRechargeDetailMoney;
    this.tvWalletRechargeDetailPaymentSrc = tvWalletRechargeDetailPaymentSrc;
    this.tvWalletRechargePackageName = tvWalletRechargePackageName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWalletRechargeDetailListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attachment: the returned root has default layout params and the caller must
    // add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWalletRechargeDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call; attaching happens below only when requested, and
    // that path dereferences parent, so a null parent with true throws.
    View root = inflater.inflate(R.layout.layout_wallet_recharge_detail_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWalletRechargeDetailListItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups follow the field order; the message names the first missing id in this order. If
      // only the payment-source view is absent, for example, the first three checks pass and the
      // fourth breaks out with that id.
      id = R.id.tv_wallet_recharge_detail_date;
      TextView tvWalletRechargeDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletRechargeDetailDate == null) {
        break missingId;
      }

      id = R.id.tv_wallet_recharge_detail_give_money;
      TextView tvWalletRechargeDetailGiveMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletRechargeDetailGiveMoney == null) {
        break missingId;
      }

      id = R.id.tv_wallet_recharge_detail_money;
      TextView tvWalletRechargeDetailMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletRechargeDetailMoney == null) {
        break missingId;
      }

      id = R.id.tv_wallet_recharge_detail_payment_src;
      TextView tvWalletRechargeDetailPaymentSrc = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletRechargeDetailPaymentSrc == null) {
        break missingId;
      }

      // This id follows a different naming pattern from the other four, without the detail
      // segment, and must match the layout exactly.
      id = R.id.tv_wallet_recharge_package_name;
      TextView tvWalletRechargePackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletRechargePackageName == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked only once all five views are found; a different root
      // type raises ClassCastException.
      return new LayoutWalletRechargeDetailListItemBinding((RelativeLayout) rootView,
          tvWalletRechargeDetailDate, tvWalletRechargeDetailGiveMoney, tvWalletRechargeDetailMoney,
          tvWalletRechargeDetailPaymentSrc, tvWalletRechargePackageName);
    }
    // getResourceName converts the failing numeric id into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
