/*
 * Binds the items block of the shopping detail screen: a RecyclerView, the total text, and
 * discount and subtotal rows, each exposed both as its LinearLayout container and as text views.
 * inflate builds R.layout.hk_shopping_detail_items and passes the root to bind.
 * HkShoppingDetailBinding also calls bind on the root of the included block. bind resolves seven
 * ids in order and throws at the first missing one, naming it. Every field is therefore non-null
 * on a returned instance.
 */
package com.lorvara.bike.feature.hk.shoppinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvara.bike.feature.hk.shoppinglist.R;

public final class HkShoppingDetailItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hkShoppingDetailDiscount;

  /**
   * The row's container is exposed separately from its text, which allows changes to the whole row
   * rather than only its value text.
   */
  @NonNull
  public final LinearLayout hkShoppingDetailDiscountContainer;

  @NonNull
  public final TextView hkShoppingDetailDiscountTitle;

  /**
   * Only the view is bound; its adapter and layout manager are not set here.
   */
  @NonNull
  public final RecyclerView hkShoppingDetailRecycler;

  @NonNull
  public final TextView hkShoppingDetailSubtotal;

  @NonNull
  public final LinearLayout hkShoppingDetailSubtotalContainer;

  @NonNull
  public final TextView hkShoppingDetailTotal;

  private HkShoppingDetailItemsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hkShoppingDetailDiscount,
      @NonNull LinearLayout hkShoppingDetailDiscountContainer,
      @NonNull TextView hkShoppingDetailDiscountTitle,
      @NonNull RecyclerView hkShoppingDetailRecycler,
      @NonNull TextView hkShoppingDetailSubtotal,
      @NonNull LinearLayout hkShoppingDetailSubtotalContainer,
      @NonNull TextView hkShoppingDetailTotal) {
    this.rootView = rootView;
    this.hkShoppingDetailDiscount = hkShoppingDetailDiscount;
    this.hkShoppingDetailDiscountContainer = hkShoppingDetailDiscountContainer;
    this.hkShoppingDetailDiscountTitle = hkShoppingDetailDiscountTitle;
    this.hkShoppingDetailRecycler = hkShoppingDetailRecycler;
    this.hkShoppingDetailSubtotal = hkShoppingDetailSubtotal;
    this.hkShoppingDetailSubtotalContainer = hkShoppingDetailSubtotalContainer;
    this.hkShoppingDetailTotal = hkShoppingDetailTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HkShoppingDetailItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that is not attached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HkShoppingDetailItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater derive layout params from it.
    // attachToParent true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.hk_shopping_detail_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HkShoppingDetailItemsBinding bind(@NonNull View rootView) {
    int id;
    // After any break, control leaves this block with id naming the view that could not be found.
    missingId: {
      id = R.id.hk_shopping_detail_discount;
      TextView hkShoppingDetailDiscount = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingDetailDiscount == null) {
        break missingId;
      }

      id = R.id.hk_shopping_detail_discount_container;
      // findChildViewById is generic, so a view of another type under this id throws
      // ClassCastException on assignment instead of reaching the null check.
      LinearLayout hkShoppingDetailDiscountContainer = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingDetailDiscountContainer == null) {
        break missingId;
      }

      id = R.id.hk_shopping_detail_discount_title;
      TextView hkShoppingDetailDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingDetailDiscountTitle == null) {
        break missingId;
      }

      id = R.id.hk_shopping_detail_recycler;
      // The RecyclerView lookup is checked like the others; a layout without it cannot be bound at
      // all.
      RecyclerView hkShoppingDetailRecycler = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingDetailRecycler == null) {
        break missingId;
      }

      id = R.id.hk_shopping_detail_subtotal;
      TextView hkShoppingDetailSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingDetailSubtotal == null) {
        break missingId;
      }

      id = R.id.hk_shopping_detail_subtotal_container;
      LinearLayout hkShoppingDetailSubtotalContainer = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingDetailSubtotalContainer == null) {
        break missingId;
      }

      id = R.id.hk_shopping_detail_total;
      TextView hkShoppingDetailTotal = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingDetailTotal == null) {
        break missingId;
      }

      // All seven lookups passed. The cast still throws ClassCastException if the root is not a
      // LinearLayout.
      return new HkShoppingDetailItemsBinding((LinearLayout) rootView,
          hkShoppingDetailDiscount, hkShoppingDetailDiscountContainer, hkShoppingDetailDiscountTitle, hkShoppingDetailRecycler, hkShoppingDetailSubtotal, hkShoppingDetailSubtotalContainer, hkShoppingDetailTotal);
    }
    // Resolves the failing numeric id to its resource name, so the NullPointerException message
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
