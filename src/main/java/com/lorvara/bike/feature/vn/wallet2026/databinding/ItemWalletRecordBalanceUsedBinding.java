/*
 * Holds the three TextViews of the item_wallet_record_balance_used layout, for duration, order
 * money and start time, under a LinearLayout root. Callers inflate through either inflate overload
 * or wrap an existing view with bind; every path ends in bind, which checks each id before any
 * instance is built.
 */
package com.lorvara.bike.feature.vn.wallet2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.wallet2026.R;

public final class ItemWalletRecordBalanceUsedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvOrderMoney;

  @NonNull
  public final TextView tvTimeStart;

  private ItemWalletRecordBalanceUsedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDuration, @NonNull TextView tvOrderMoney,
      @NonNull TextView tvTimeStart) {
    this.rootView = rootView;
    this.tvDuration = tvDuration;
    this.tvOrderMoney = tvOrderMoney;
    this.tvTimeStart = tvTimeStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletRecordBalanceUsedBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached view with no parent, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletRecordBalanceUsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wallet_record_balance_used, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletRecordBalanceUsedBinding bind(@NonNull View rootView) {
    int id;
    // If tv_order_money is absent, the break leaves id set to tv_order_money and tv_time_start is
    // never searched for; the throw below reports that first gap.
    missingId: {
      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_order_money;
      TextView tvOrderMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderMoney == null) {
        break missingId;
      }

      id = R.id.tv_time_start;
      TextView tvTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStart == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException when the layout's root is
      // some other view type.
      return new ItemWalletRecordBalanceUsedBinding((LinearLayout) rootView, tvDuration,
          tvOrderMoney, tvTimeStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
