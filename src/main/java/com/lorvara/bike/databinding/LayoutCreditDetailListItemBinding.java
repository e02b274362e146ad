/*
 * Holds the amount and date TextViews of one credit detail list row, together with the
 * LinearLayout root they sit in. inflate builds the row from
 * R.layout.layout_credit_detail_list_item, optionally adds it to a parent, and calls bind. bind
 * looks up the amount first and then the date, and it either returns a full holder or throws
 * naming the missing id.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class LayoutCreditDetailListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCreditDetailAmount;

  @NonNull
  public final TextView tvCreditDetailDate;

  private LayoutCreditDetailListItemBinding(@NonNull LinearLayout rootView,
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
  public static LayoutCreditDetailListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreditDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the result is the row itself; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_credit_detail_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreditDetailListItemBinding bind(@NonNull View rootView) {
    int id;
    // If the amount view is missing, id is still R.id.tv_credit_detail_amount at the break and the
    // date is never looked up; if only the date is missing, id is R.id.tv_credit_detail_date.
    missingId: {
      id = R.id.tv_credit_detail_amount;
      TextView tvCreditDetailAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditDetailAmount == null) {
        break missingId;
      }

      id = R.id.tv_credit_detail_date;
      TextView tvCreditDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditDetailDate == null) {
        break missingId;
      }

      // The cast ties bind to layouts whose root is a LinearLayout.
      return new LayoutCreditDetailListItemBinding((LinearLayout) rootView, tvCreditDetailAmount,
          tvCreditDetailDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
