/*
 * Binds one credit detail row: inflate builds the row layout, and bind finds its amount and date
 * text views by id and wraps them with the LinearLayout root. Both lookups must succeed, otherwise
 * bind throws a NullPointerException that names the first id not found, so code holding a binding
 * can set both texts without null checks.
 */
package com.lorvara.bike.feature.vn.mycredit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.mycredit.R;

public final class ItemVnMyCreditDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCreditDetailAmount;

  @NonNull
  public final TextView tvCreditDetailDate;

  private ItemVnMyCreditDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCreditDetailAmount, @NonNull TextView tvCreditDetailDate) {
    this.rootView = rootView;
    this.tvCreditDetailAmount = tvCreditDetailAmount;
    this.tvCreditDetailDate = tvCreditDetailDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVnMyCreditDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVnMyCreditDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the row is attached to it just when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vn_my_credit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVnMyCreditDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The amount is looked up before the date, so when both are absent the error names the amount
    // id.
    missingId: {
      id = R.id.tvCreditDetailAmount;
      TextView tvCreditDetailAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditDetailAmount == null) {
        break missingId;
      }

      id = R.id.tvCreditDetailDate;
      TextView tvCreditDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditDetailDate == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type fails with ClassCastException.
      return new ItemVnMyCreditDetailBinding((LinearLayout) rootView, tvCreditDetailAmount,
          tvCreditDetailDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
