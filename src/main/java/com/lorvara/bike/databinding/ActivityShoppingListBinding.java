/*
 * Binds the activity_shopping_list layout to typed fields: a ConstraintLayout root, a filter
 * fragment frame and its container, a placeholder layout, a RecyclerView, a SwipeRefreshLayout and
 * a toolbar. Both inflate overloads end in bind. bind resolves the six required children by id in
 * a fixed order, then either returns a fully populated binding or throws a NullPointerException
 * naming the first one it could not find. Callers reach the root through getRoot and the children
 * through the public final fields, which the private constructor sets once.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ActivityShoppingListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout shoppingListFilterFragment;

  @NonNull
  public final RelativeLayout shoppingListFilterFragmentContainer;

  @NonNull
  public final LinearLayout shoppingListNoShoppingPlaceHolder;

  @NonNull
  public final RecyclerView shoppingListRecyclerView;

  @NonNull
  public final SwipeRefreshLayout shoppingListSwipeContainer;

  @NonNull
  public final Toolbar toolbarShoppingList;

  private ActivityShoppingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout shoppingListFilterFragment,
      @NonNull RelativeLayout shoppingListFilterFragmentContainer,
      @NonNull LinearLayout shoppingListNoShoppingPlaceHolder,
      @NonNull RecyclerView shoppingListRecyclerView,
      @NonNull SwipeRefreshLayout shoppingListSwipeContainer,
      @NonNull Toolbar toolbarShoppingList) {
    this.rootView = rootView;
    this.shoppingListFilterFragment = shoppingListFilterFragment;
    this.shoppingListFilterFragmentContainer = shoppingListFilterFragmentContainer;
    this.shoppingListNoShoppingPlaceHolder = shoppingListNoShoppingPlaceHolder;
    this.shoppingListRecyclerView = shoppingListRecyclerView;
    this.shoppingListSwipeContainer = shoppingListSwipeContainer;
    this.toolbarShoppingList = toolbarShoppingList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShoppingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShoppingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and parent, if given, only shapes the
    // root's layout params. Attaching is done by hand on the next lines, so attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_shopping_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShoppingListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if the filter
      // frame and its container exist but the placeholder is absent, id ends on
      // shopping_list_no_shopping_place_holder and the later three are never searched.
      id = R.id.shopping_list_filter_fragment;
      FrameLayout shoppingListFilterFragment = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListFilterFragment == null) {
        break missingId;
      }

      id = R.id.shopping_list_filter_fragment_container;
      RelativeLayout shoppingListFilterFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListFilterFragmentContainer == null) {
        break missingId;
      }

      id = R.id.shopping_list_no_shopping_place_holder;
      LinearLayout shoppingListNoShoppingPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListNoShoppingPlaceHolder == null) {
        break missingId;
      }

      id = R.id.shopping_list_recycler_view;
      RecyclerView shoppingListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListRecyclerView == null) {
        break missingId;
      }

      id = R.id.shopping_list_swipe_container;
      SwipeRefreshLayout shoppingListSwipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListSwipeContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_shopping_list;
      Toolbar toolbarShoppingList = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShoppingList == null) {
        break missingId;
      }

      // The root is cast, not checked: a rootView that is not a ConstraintLayout throws
      // ClassCastException here even when all six children were found.
      return new ActivityShoppingListBinding((ConstraintLayout) rootView,
          shoppingListFilterFragment, shoppingListFilterFragmentContainer,
          shoppingListNoShoppingPlaceHolder, shoppingListRecyclerView,
          shoppingListSwipeContainer, toolbarShoppingList);
    }
    // Reached only by a break; getResourceName turns the integer id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
