/*
 * Binds the layout_shopping_detail layout: a LinearLayout root, ten required child views, among
 * them a RecyclerView, three ConstraintLayouts and five TextViews. Either inflate overload
 * produces the view tree and passes its root to bind. bind runs ten lookups in a fixed order, each
 * of which can end the sequence early. A binding exists only when every lookup has succeeded. The
 * first absent id is turned into its resource name and thrown inside a NullPointerException. The
 * public fields are final and assigned once by the private constructor, so a binding keeps
 * pointing at the same views for its whole life.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class LayoutShoppingDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field type follows the view class declared in the layout, not its id name, so
   * R.id.linearLayout must resolve to a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final TextView shoppingDetailOrderDiscount;

  @NonNull
  public final ConstraintLayout shoppingDetailOrderDiscountContainer;

  @NonNull
  public final TextView shoppingDetailOrderDiscountTitle;

  /**
   * Held as the concrete RecyclerView, so callers can set an adapter and layout manager directly
   * without casting.
   */
  @NonNull
  public final RecyclerView shoppingDetailRecyclerView;

  @NonNull
  public final TextView shoppingDetailSubtotal;

  @NonNull
  public final ConstraintLayout shoppingDetailSubtotalContainer;

  @NonNull
  public final TextView shoppingDetailTotal;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout toolbarShoppingDetail;

  private LayoutShoppingDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout linearLayout, @NonNull TextView shoppingDetailOrderDiscount,
      @NonNull ConstraintLayout shoppingDetailOrderDiscountContainer,
      @NonNull TextView shoppingDetailOrderDiscountTitle,
      @NonNull RecyclerView shoppingDetailRecyclerView, @NonNull TextView shoppingDetailSubtotal,
      @NonNull ConstraintLayout shoppingDetailSubtotalContainer,
      @NonNull TextView shoppingDetailTotal, @NonNull TextView textView,
      @NonNull LinearLayout toolbarShoppingDetail) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.shoppingDetailOrderDiscount = shoppingDetailOrderDiscount;
    this.shoppingDetailOrderDiscountContainer = shoppingDetailOrderDiscountContainer;
    this.shoppingDetailOrderDiscountTitle = shoppingDetailOrderDiscountTitle;
    this.shoppingDetailRecyclerView = shoppingDetailRecyclerView;
    this.shoppingDetailSubtotal = shoppingDetailSubtotal;
    this.shoppingDetailSubtotalContainer = shoppingDetailSubtotalContainer;
    this.shoppingDetailTotal = shoppingDetailTotal;
    this.textView = textView;
    this.toolbarShoppingDetail = toolbarShoppingDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout instance that bind received, cast once there.
    return rootView;
  }

  @NonNull
  public static LayoutShoppingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A given parent is used only to build layout params, and
    // the attaching happens explicitly below.
    View root = inflater.inflate(R.layout.layout_shopping_detail, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.linearLayout;
      // The assignment casts the generic result, so a view with this id of another class throws
      // ClassCastException instead of reaching the null check.
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.shopping_detail_order_discount;
      TextView shoppingDetailOrderDiscount = ViewBindings.findChildViewById(rootView, id);
      if (shoppingDetailOrderDiscount == null) {
        break missingId;
      }

      id = R.id.shopping_detail_order_discount_container;
      ConstraintLayout shoppingDetailOrderDiscountContainer = ViewBindings.findChildViewById(rootView, id);
      if (shoppingDetailOrderDiscountContainer == null) {
        break missingId;
      }

      id = R.id.shopping_detail_order_discount_title;
      TextView shoppingDetailOrderDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (shoppingDetailOrderDiscountTitle == null) {
        break missingId;
      }

      id = R.id.shopping_detail_recycler_view;
      RecyclerView shoppingDetailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shoppingDetailRecyclerView == null) {
        break missingId;
      }

      id = R.id.shopping_detail_subtotal;
      TextView shoppingDetailSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (shoppingDetailSubtotal == null) {
        break missingId;
      }

      id = R.id.shopping_detail_subtotal_container;
      ConstraintLayout shoppingDetailSubtotalContainer = ViewBindings.findChildViewById(rootView, id);
      if (shoppingDetailSubtotalContainer == null) {
        break missingId;
      }

      id = R.id.shopping_detail_total;
      TextView shoppingDetailTotal = ViewBindings.findChildViewById(rootView, id);
      if (shoppingDetailTotal == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar_shopping_detail;
      LinearLayout toolbarShoppingDetail = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShoppingDetail == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; this cast runs only after all ten children have
      // been found.
      return new LayoutShoppingDetailBinding((LinearLayout) rootView, linearLayout,
          shoppingDetailOrderDiscount, shoppingDetailOrderDiscountContainer,
          shoppingDetailOrderDiscountTitle, shoppingDetailRecyclerView, shoppingDetailSubtotal,
          shoppingDetailSubtotalContainer, shoppingDetailTotal, textView, toolbarShoppingDetail);
    }
    // id holds whichever lookup failed first. For example, if the first five resolve but
    // shopping_detail_subtotal does not, id is R.id.shopping_detail_subtotal, and the last four
    // ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
