/*
 * Binds the hk_shopping_list layout, whose root is a ConstraintLayout, to typed references for its
 * five required child views. Either inflate overload builds the view tree and passes the root to
 * bind, which finds each child by id and builds the immutable holder through the private
 * constructor. Callers then reach the root through getRoot and the children through the public
 * final fields.
 */
package com.lorvara.bike.feature.hk.shoppinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvara.bike.feature.hk.shoppinglist.R;

public final class HkShoppingListBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the root to that type; getRoot
   * is the only accessor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hkShoppingListEmpty;

  @NonNull
  public final FrameLayout hkShoppingListFilterContainer;

  @NonNull
  public final RecyclerView hkShoppingListRecycler;

  @NonNull
  public final SwipeRefreshLayout hkShoppingListSwipe;

  @NonNull
  public final Toolbar hkShoppingListToolbar;

  private HkShoppingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hkShoppingListEmpty,
      @NonNull FrameLayout hkShoppingListFilterContainer,
      @NonNull RecyclerView hkShoppingListRecycler,
      @NonNull SwipeRefreshLayout hkShoppingListSwipe,
      @NonNull Toolbar hkShoppingListToolbar) {
    this.rootView = rootView;
    this.hkShoppingListEmpty = hkShoppingListEmpty;
    this.hkShoppingListFilterContainer = hkShoppingListFilterContainer;
    this.hkShoppingListRecycler = hkShoppingListRecycler;
    this.hkShoppingListSwipe = hkShoppingListSwipe;
    this.hkShoppingListToolbar = hkShoppingListToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HkShoppingListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's XML
    // width and height are not applied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HkShoppingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the parent only supplies layout params; attaching is
    // left to the addView below.
    View root = inflater.inflate(R.layout.hk_shopping_list, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, so a call with attachToParent true and a null parent
      // fails with NullPointerException.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws while the root is already a child of
    // parent.
    return bind(root);
  }

  @NonNull
  public static HkShoppingListBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup; when the labeled block is left by break, it names the
    // view that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order, so with several views missing the error names the first
      // one here. For example, if both the empty text and the toolbar are absent, the message
      // names hk_shopping_list_empty.
      id = R.id.hk_shopping_list_empty;
      TextView hkShoppingListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingListEmpty == null) {
        break missingId;
      }

      id = R.id.hk_shopping_list_filter_container;
      FrameLayout hkShoppingListFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingListFilterContainer == null) {
        break missingId;
      }

      id = R.id.hk_shopping_list_recycler;
      RecyclerView hkShoppingListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingListRecycler == null) {
        break missingId;
      }

      id = R.id.hk_shopping_list_swipe;
      SwipeRefreshLayout hkShoppingListSwipe = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingListSwipe == null) {
        break missingId;
      }

      id = R.id.hk_shopping_list_toolbar;
      Toolbar hkShoppingListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingListToolbar == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; another type throws ClassCastException here
      // rather than the missing-view error.
      return new HkShoppingListBinding((ConstraintLayout) rootView,
          hkShoppingListEmpty, hkShoppingListFilterContainer, hkShoppingListRecycler, hkShoppingListSwipe, hkShoppingListToolbar);
    }
    // getResourceName turns the int id into its package:type/entry name for the message; it can
    // throw Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
