/*
 * Wraps one item_hk_my_credit_detail row view. inflate builds the row from its layout, and bind
 * finds the amount and date TextViews by ID. It stores them with the LinearLayout root in a
 * binding whose fields a caller can fill directly. If either child is missing, bind throws a
 * NullPointerException carrying that child's resource name.
 */
package com.lorvara.bike.feature.hk.mycredit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.hk.mycredit.R;

public final class ItemHkMyCreditDetailBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvCreditDetailAmount;

  public final TextView tvCreditDetailDate;

  private ItemHkMyCreditDetailBinding(LinearLayout rootView,
      TextView tvCreditDetailAmount, TextView tvCreditDetailDate) {
    this.rootView = rootView;
    this.tvCreditDetailAmount = tvCreditDetailAmount;
    this.tvCreditDetailDate = tvCreditDetailDate;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemHkMyCreditDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemHkMyCreditDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater build layout params from
    // parent. The view stays detached unless attachToParent asks for it.
    View root = inflater.inflate(R.layout.item_hk_my_credit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemHkMyCreditDetailBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a failed check leaves the block holding the missing ID. The
    // code after the block turns that ID into the message.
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

      return new ItemHkMyCreditDetailBinding((LinearLayout) rootView, tvCreditDetailAmount,
          tvCreditDetailDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
