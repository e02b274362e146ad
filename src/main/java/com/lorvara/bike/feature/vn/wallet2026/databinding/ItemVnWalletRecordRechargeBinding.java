/*
 * Binds a recharge record row to typed references: a ConstraintLayout root, an export-receipt
 * container and four text views for amount, payment method, time and title. inflate creates the
 * tree, optionally adds it to a parent, and passes it to bind. bind resolves the five ids in
 * alphabetical order, breaks at the first absent one, and raises a NullPointerException carrying
 * that id's resource name. Otherwise it builds the binding through the private constructor, so all
 * fields are non-null and never change afterwards.
 */
package com.lorvara.bike.feature.vn.wallet2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.wallet2026.R;

public final class ItemVnWalletRecordRechargeBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the ConstraintLayout type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutExportReceipt;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so instances exist only after bind has found every view. Four parameters are
   * TextViews, so argument order matters, and a swap would still compile.
   */
  private ItemVnWalletRecordRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutExportReceipt, @NonNull TextView tvAmount,
      @NonNull TextView tvPaymentMethod, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutExportReceipt = layoutExportReceipt;
    this.tvAmount = tvAmount;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVnWalletRecordRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVnWalletRecordRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root while attachment stays manual. attachToParent
    // true requires a non-null parent, as addView is called on it.
    View root = inflater.inflate(R.layout.item_vn_wallet_record_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVnWalletRecordRechargeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      // Searching starts from layout_export_receipt, so if it and tv_title are both missing,
      // layout_export_receipt is the one reported.
      id = R.id.layout_export_receipt;
      // The LinearLayout type is inferred for the result, so a same-id view of another class
      // raises ClassCastException here instead of yielding null.
      LinearLayout layoutExportReceipt = ViewBindings.findChildViewById(rootView, id);
      if (layoutExportReceipt == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_payment_method;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be the layout's ConstraintLayout root for this cast to succeed. The four
      // TextViews are passed in the constructor's order: amount, payment method, time, title.
      return new ItemVnWalletRecordRechargeBinding((ConstraintLayout) rootView,
          layoutExportReceipt, tvAmount, tvPaymentMethod, tvTime, tvTitle);
    }
    // Reached only through a break. For example, if tv_time is absent, id holds R.id.tv_time and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
