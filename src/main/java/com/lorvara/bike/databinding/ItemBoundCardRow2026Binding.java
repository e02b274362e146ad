/*
 * Binds the bound-card row, a LinearLayout with a brand image, a check image and a card number
 * text, to typed fields. inflate builds the tree and calls bind, which resolves the three children
 * in order and throws naming the first one not found. The private constructor receives them only
 * when all three resolve, so no public field is null.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ItemBoundCardRow2026Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBoundCardBrand;

  @NonNull
  public final ImageView ivBoundCardCheck;

  @NonNull
  public final TextView tvBoundCardNumber;

  private ItemBoundCardRow2026Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBoundCardBrand, @NonNull ImageView ivBoundCardCheck,
      @NonNull TextView tvBoundCardNumber) {
    this.rootView = rootView;
    this.ivBoundCardBrand = ivBoundCardBrand;
    this.ivBoundCardCheck = ivBoundCardCheck;
    this.tvBoundCardNumber = tvBoundCardNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoundCardRow2026Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoundCardRow2026Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to derive layout params, and attaching is done by hand below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_bound_card_row_2026, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoundCardRow2026Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves the block with id still set to the failed lookup, which the throw below turns
    // into a resource name.
    missingId: {
      id = R.id.iv_bound_card_brand;
      ImageView ivBoundCardBrand = ViewBindings.findChildViewById(rootView, id);
      if (ivBoundCardBrand == null) {
        break missingId;
      }

      id = R.id.iv_bound_card_check;
      ImageView ivBoundCardCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivBoundCardCheck == null) {
        break missingId;
      }

      id = R.id.tv_bound_card_number;
      TextView tvBoundCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBoundCardNumber == null) {
        break missingId;
      }

      // The root is cast only after all three lookups, so a root that is not a LinearLayout throws
      // ClassCastException here rather than the id message.
      return new ItemBoundCardRow2026Binding((LinearLayout) rootView, ivBoundCardBrand,
          ivBoundCardCheck, tvBoundCardNumber);
    }
    // Example: if iv_bound_card_check is absent, id is R.id.iv_bound_card_check and the message
    // ends in id/iv_bound_card_check, and tv_bound_card_number is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
