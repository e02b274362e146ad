/*
 * Binds the layout_shopping_detail_item_list layout, exposing its ConstraintLayout root and nine
 * required child views, among them an ImageView and five TextViews. Inflating always ends in bind.
 * bind searches for the ids in a fixed sequence and stops at the first one that is absent. Only a
 * complete set of views yields a binding. A missing one becomes a NullPointerException carrying
 * that id's resource name. Each inflate call makes a fresh view tree and a fresh binding; bind
 * reuses whatever view it is given.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class LayoutShoppingDetailItemListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed by the class declared in the layout, not by its id name, so R.id.linearLayout2 must
   * resolve to a ConstraintLayout; the same holds for linearLayout3.
   */
  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final ConstraintLayout linearLayout3;

  @NonNull
  public final LinearLayout shoppingDetailItemCardLayout;

  @NonNull
  public final ImageView shoppingDetailItemCardThumbnail;

  @NonNull
  public final TextView shoppingDetailItemPrice;

  @NonNull
  public final TextView shoppingDetailItemQuantity;

  @NonNull
  public final TextView shoppingDetailItemTitle;

  @NonNull
  public final TextView shoppingDetailItemTotal;

  @NonNull
  public final TextView textView2;

  /**
   * Private; bind is the only path in, and it passes only non-null views found under the same
   * root.
   */
  private LayoutShoppingDetailItemListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout linearLayout2, @NonNull ConstraintLayout linearLayout3,
      @NonNull LinearLayout shoppingDetailItemCardLayout,
      @NonNull ImageView shoppingDetailItemCardThumbnail,
      @NonNull TextView shoppingDetailItemPrice, @NonNull TextView shoppingDetailItemQuantity,
      @NonNull TextView shoppingDetailItemTitle, @NonNull TextView shoppingDetailItemTotal,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.shoppingDetailItemCardLayout = shoppingDetailItemCardLayout;
    this.shoppingDetailItemCardThumbnail = shoppingDetailItemCardThumbnail;
    this.shoppingDetailItemPrice = shoppingDetailItemPrice;
    this.shoppingDetailItemQuantity = shoppingDetailItemQuantity;
    this.shoppingDetailItemTitle = shoppingDetailItemTitle;
    this.shoppingDetailItemTotal = shoppingDetailItemTotal;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static LayoutShoppingDetailItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingDetailItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here. A given parent only shapes the root's layout params, and
    // attaching happens below when requested.
    View root = inflater.inflate(R.layout.layout_shopping_detail_item_list, parent, false);
    // True requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingDetailItemListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.linearLayout2;
      // The assignment casts the generic lookup result, so a view with this id of another class
      // throws ClassCastException rather than being treated as missing.
      ConstraintLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      ConstraintLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.shopping_detail_item_card_layout;
      LinearLayout shoppingDetailItemCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (shoppingDetailItemCardLayout == null) {
        break missingId;
      }

      id = R.id.shopping_detail_item_card_thumbnail;
      ImageView shoppingDetailItemCardThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (shoppingDetailItemCardThumbnail == null) {
        break missingId;
      }

      id = R.id.shopping_detail_item_price;
      TextView shoppingDetailItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (shoppingDetailItemPrice == null) {
        break missingId;
      }

      id = R.id.shopping_detail_item_quantity;
      TextView shoppingDetailItemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (shoppingDetailItemQuantity == null) {
        break missingId;
      }

      id = R.id.shopping_detail_item_title;
      TextView shoppingDetailItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (shoppingDetailItemTitle == null) {
        break missingId;
      }

      id = R.id.shopping_detail_item_total;
      TextView shoppingDetailItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (shoppingDetailItemTotal == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast runs only after all nine lookups have
      // succeeded.
      return new LayoutShoppingDetailItemListBinding((ConstraintLayout) rootView, linearLayout2,
          linearLayout3, shoppingDetailItemCardLayout, shoppingDetailItemCardThumbnail,
          shoppingDetailItemPrice, shoppingDetailItemQuantity, shoppingDetailItemTitle,
          shoppingDetailItemTotal, textView2);
    }
    // id holds the first id that failed. For example, if everything up to
    // shopping_detail_item_price resolves but shopping_detail_item_quantity does not, the message
    // names shopping_detail_item_quantity, and title, total and textView2 are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
