/*
 * Binds the hk_shopping_list_item layout, a LinearLayout root with five required text views for
 * one order card. The inflate overloads build the tree and hand it to bind. bind resolves every
 * text view by id before it creates the holder. The first missing view ends the lookups and raises
 * a NullPointerException that names its resource.
 */
package com.lorvara.bike.feature.hk.shoppinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvara.bike.feature.hk.shoppinglist.R;

public final class HkShoppingListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hkShoppingListCardOrderDate;

  @NonNull
  public final TextView hkShoppingListCardOrderNumber;

  @NonNull
  public final TextView hkShoppingListCardOrderStatus;

  /**
   * A second status text view next to hkShoppingListCardOrderStatus; both are looked up separately
   * and both are required.
   */
  @NonNull
  public final TextView hkShoppingListCardOrderStatusText;

  @NonNull
  public final TextView hkShoppingListCardTotalAmount;

  /**
   * Private, so bind is the only path to an instance, and every field is non-null once one exists.
   */
  private HkShoppingListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hkShoppingListCardOrderDate,
      @NonNull TextView hkShoppingListCardOrderNumber,
      @NonNull TextView hkShoppingListCardOrderStatus,
      @NonNull TextView hkShoppingListCardOrderStatusText,
      @NonNull TextView hkShoppingListCardTotalAmount) {
    this.rootView = rootView;
    this.hkShoppingListCardOrderDate = hkShoppingListCardOrderDate;
    this.hkShoppingListCardOrderNumber = hkShoppingListCardOrderNumber;
    this.hkShoppingListCardOrderStatus = hkShoppingListCardOrderStatus;
    this.hkShoppingListCardOrderStatusText = hkShoppingListCardOrderStatusText;
    this.hkShoppingListCardTotalAmount = hkShoppingListCardTotalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HkShoppingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from XML are not applied until some container adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HkShoppingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; parent, when present, only provides layout params, and
    // attaching happens below on request.
    View root = inflater.inflate(R.layout.hk_shopping_list_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HkShoppingListItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      // Checked in this order: date, number, status, status text, total. With status and total
      // both missing, the error names hk_shopping_list_card_order_status.
      id = R.id.hk_shopping_list_card_order_date;
      TextView hkShoppingListCardOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingListCardOrderDate == null) {
        break missingId;
      }

      id = R.id.hk_shopping_list_card_order_number;
      TextView hkShoppingListCardOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingListCardOrderNumber == null) {
        break missingId;
      }

      id = R.id.hk_shopping_list_card_order_status;
      TextView hkShoppingListCardOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingListCardOrderStatus == null) {
        break missingId;
      }

      id = R.id.hk_shopping_list_card_order_status_text;
      TextView hkShoppingListCardOrderStatusText = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingListCardOrderStatusText == null) {
        break missingId;
      }

      id = R.id.hk_shopping_list_card_total_amount;
      TextView hkShoppingListCardTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingListCardTotalAmount == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new HkShoppingListItemBinding((LinearLayout) rootView,
          hkShoppingListCardOrderDate, hkShoppingListCardOrderNumber, hkShoppingListCardOrderStatus, hkShoppingListCardOrderStatusText, hkShoppingListCardTotalAmount);
    }
    // Turns the int id into its resource name for the message; an id unknown to these resources
    // makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
