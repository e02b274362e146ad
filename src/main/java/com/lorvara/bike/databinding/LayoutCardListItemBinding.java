/*
 * Holds the four child views of the card list item layout beside its RelativeLayout root, so
 * callers read fields instead of searching the tree again. Both inflate overloads build the tree
 * from R.layout.layout_card_list_item and pass it to bind, which finds each child by id and builds
 * the holder. bind can also be called on its own with a view inflated elsewhere, as long as its
 * root is a RelativeLayout that holds all four ids.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class LayoutCardListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewCredit;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final TextView tvCardBrand;

  @NonNull
  public final TextView tvCreditCardNumber;

  private LayoutCardListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardViewCredit, @NonNull ImageView ivCard, @NonNull TextView tvCardBrand,
      @NonNull TextView tvCreditCardNumber) {
    this.rootView = rootView;
    this.cardViewCredit = cardViewCredit;
    this.ivCard = ivCard;
    this.tvCardBrand = tvCardBrand;
    this.tvCreditCardNumber = tvCreditCardNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root and not the
    // parent; attaching is done by hand below, which means attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_card_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCardListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first view not found; with
    // tv_card_brand absent, id is R.id.tv_card_brand and tv_credit_card_number is never searched.
    missingId: {
      id = R.id.card_view_credit;
      CardView cardViewCredit = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCredit == null) {
        break missingId;
      }

      id = R.id.iv_card;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.tv_card_brand;
      TextView tvCardBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvCardBrand == null) {
        break missingId;
      }

      id = R.id.tv_credit_card_number;
      TextView tvCreditCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditCardNumber == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a layout with another root type throws
      // ClassCastException at this cast.
      return new LayoutCardListItemBinding((RelativeLayout) rootView, cardViewCredit, ivCard,
          tvCardBrand, tvCreditCardNumber);
    }
    // getResourceName gives the full name, for example "com.lorvara.bike:id/iv_card".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
