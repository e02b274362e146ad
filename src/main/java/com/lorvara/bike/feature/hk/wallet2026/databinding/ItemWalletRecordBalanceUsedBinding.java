/*
 * Binds a wallet record row showing duration, order money and start time in three text views under
 * a LinearLayout root. inflate turns the layout resource into views and calls bind. bind resolves
 * the three views by ID and throws NullPointerException with the resource name of the first one
 * that is missing.
 */
package com.lorvara.bike.feature.hk.wallet2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.hk.wallet2026.R;

public final class ItemWalletRecordBalanceUsedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvOrderMoney;

  @NonNull
  public final TextView tvTimeStart;

  /**
   * Private constructor reached only from bind, so no field is ever null on a returned instance.
   */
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
    // Passes a null parent and false, giving a detached row whose layout params come only from its
    // layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletRecordBalanceUsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false builds layout params for that parent and still returns
    // the row root that bind expects.
    View root = inflater.inflate(R.layout.item_wallet_record_balance_used, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletRecordBalanceUsedBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one breaks out and its ID is reported.
    int id;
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

      // After all three lookups succeed, the root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new ItemWalletRecordBalanceUsedBinding((LinearLayout) rootView, tvDuration,
          tvOrderMoney, tvTimeStart);
    }
    // The message uses the resource name of id, which is left at the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
