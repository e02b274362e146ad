/*
 * Wraps an inflated card layout and holds direct references to its five text views, which carry
 * the order date, number, status, status text and total amount IDs. inflate builds the view tree
 * and hands its root to bind. bind resolves each child by ID and either returns a binding with
 * every field set or throws an exception naming the first absent view.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * A view binding for the card_view_shopping_item layout.
 */
public final class CardViewShoppingItemBinding implements ViewBinding {

  /**
   * Kept private and exposed only through getRoot; it is typed ConstraintLayout because bind casts
   * the root view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView shoppingItemCardOrderDate;

  @NonNull
  public final TextView shoppingItemCardOrderNumber;

  @NonNull
  public final TextView shoppingItemCardOrderStatus;

  @NonNull
  public final TextView shoppingItemCardOrderStatusText;

  @NonNull
  public final TextView shoppingItemCardTotalAmount;

  /**
   * Private, so instances come only from bind after every child has been found; each public field
   * is therefore non-null once a binding exists.
   */
  private CardViewShoppingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView shoppingItemCardOrderDate, @NonNull TextView shoppingItemCardOrderNumber,
      @NonNull TextView shoppingItemCardOrderStatus,
      @NonNull TextView shoppingItemCardOrderStatusText,
      @NonNull TextView shoppingItemCardTotalAmount) {
    this.rootView = rootView;
    this.shoppingItemCardOrderDate = shoppingItemCardOrderDate;
    this.shoppingItemCardOrderNumber = shoppingItemCardOrderNumber;
    this.shoppingItemCardOrderStatus = shoppingItemCardOrderStatus;
    this.shoppingItemCardOrderStatusText = shoppingItemCardOrderStatusText;
    this.shoppingItemCardTotalAmount = shoppingItemCardTotalAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewShoppingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewShoppingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the card's own root rather than the parent, which is
    // what bind needs; parent, if given, still supplies layout params for that root.
    View root = inflater.inflate(R.layout.card_view_shopping_item, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewShoppingItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID whose search
      // returned null.
      id = R.id.shopping_item_card_order_date;
      TextView shoppingItemCardOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (shoppingItemCardOrderDate == null) {
        break missingId;
      }

      id = R.id.shopping_item_card_order_number;
      TextView shoppingItemCardOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (shoppingItemCardOrderNumber == null) {
        break missingId;
      }

      id = R.id.shopping_item_card_order_status;
      TextView shoppingItemCardOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (shoppingItemCardOrderStatus == null) {
        break missingId;
      }

      id = R.id.shopping_item_card_order_status_text;
      TextView shoppingItemCardOrderStatusText = ViewBindings.findChildViewById(rootView, id);
      if (shoppingItemCardOrderStatusText == null) {
        break missingId;
      }

      id = R.id.shopping_item_card_total_amount;
      TextView shoppingItemCardTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (shoppingItemCardTotalAmount == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires the root view to be a
      // ConstraintLayout, and any other root type ends in a ClassCastException rather than the
      // missing-view error below.
      return new CardViewShoppingItemBinding((ConstraintLayout) rootView, shoppingItemCardOrderDate,
          shoppingItemCardOrderNumber, shoppingItemCardOrderStatus, shoppingItemCardOrderStatusText,
          shoppingItemCardTotalAmount);
    }
    // getResourceName yields a full name of the form package:type/entry, for example one ending in
    // id/shopping_item_card_order_status, which is appended to the message. This String shares the
    // label's name without clashing, because Java keeps labels in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
