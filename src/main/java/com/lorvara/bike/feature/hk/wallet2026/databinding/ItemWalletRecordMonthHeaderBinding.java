/*
 * Binds a month-header row whose whole layout is one TextView. Unlike the other bindings, bind
 * looks up no children: it checks the root for null and casts it. getRoot and tvMonthHeader
 * therefore return the same object.
 */
package com.lorvara.bike.feature.hk.wallet2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvara.bike.feature.hk.wallet2026.R;

public final class ItemWalletRecordMonthHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same instance as rootView, exposed by name so the header text can be set without going through
   * getRoot.
   */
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
    // bind never searches by ID here, so any layout whose root is a TextView is accepted.
    return bind(root);
  }

  @NonNull
  public static ItemWalletRecordMonthHeaderBinding bind(@NonNull View rootView) {
    // With no child lookup to fail first, this check makes a null root throw NullPointerException
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a TextView.
    TextView tvMonthHeader = (TextView) rootView;

    return new ItemWalletRecordMonthHeaderBinding((TextView) rootView, tvMonthHeader);
  }
}
