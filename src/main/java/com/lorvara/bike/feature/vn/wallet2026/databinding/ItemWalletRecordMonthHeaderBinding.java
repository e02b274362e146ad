/*
 * Wraps the item_wallet_record_month_header layout, whose root is itself a TextView, so no child
 * lookup is needed. Unlike the other bindings here, bind cannot report a missing id; it only
 * checks rootView for null and casts it.
 */
package com.lorvara.bike.feature.vn.wallet2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvara.bike.feature.vn.wallet2026.R;

public final class ItemWalletRecordMonthHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvMonthHeader;

  private ItemWalletRecordMonthHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView tvMonthHeader) {
    this.rootView = rootView;
    this.tvMonthHeader = tvMonthHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletRecordMonthHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletRecordMonthHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wallet_record_month_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletRecordMonthHeaderBinding bind(@NonNull View rootView) {
    // Throws with the message "rootView" instead of letting the cast or constructor fail on null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The header text view and the root are the same object, so tvMonthHeader and getRoot return
    // one view; a root that is not a TextView throws ClassCastException here.
    TextView tvMonthHeader = (TextView) rootView;
    return new ItemWalletRecordMonthHeaderBinding((TextView) rootView, tvMonthHeader);
  }
}
