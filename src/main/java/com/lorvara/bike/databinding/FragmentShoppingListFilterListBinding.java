/*
 * Holds typed references to a ListView and a Toolbar inside a layout rooted in a ConstraintLayout,
 * so callers reach them without repeated lookups. Either inflate overload creates the view tree
 * and passes it to bind. bind finds each required child and builds the immutable holder, and it
 * can also wrap a tree inflated elsewhere. A missing child stops construction with an exception
 * that names that child's id.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class FragmentShoppingListFilterListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView lvShoppingListFilterSelector;

  @NonNull
  public final Toolbar toolbarShoppingListFilterSelector;

  private FragmentShoppingListFilterListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView lvShoppingListFilterSelector,
      @NonNull Toolbar toolbarShoppingListFilterSelector) {
    this.rootView = rootView;
    this.lvShoppingListFilterSelector = lvShoppingListFilterSelector;
    this.toolbarShoppingListFilterSelector = toolbarShoppingListFilterSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingListFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters are not resolved against any container and
    // nothing gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingListFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the parent supply matching layout
    // params while this method decides on attachment itself. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_shopping_list_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingListFilterListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; its id is reported below.
    int id;
    missingId: {
      id = R.id.lv_shopping_list_filter_selector;
      ListView lvShoppingListFilterSelector = ViewBindings.findChildViewById(rootView, id);
      if (lvShoppingListFilterSelector == null) {
        break missingId;
      }

      id = R.id.toolbar_shopping_list_filter_selector;
      Toolbar toolbarShoppingListFilterSelector = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShoppingListFilterSelector == null) {
        break missingId;
      }

      // If the given root is not a ConstraintLayout, this cast throws ClassCastException even
      // though both children were found.
      return new FragmentShoppingListFilterListBinding((ConstraintLayout) rootView,
          lvShoppingListFilterSelector, toolbarShoppingListFilterSelector);
    }
    // Example: if the list is found but the toolbar is not, id still holds
    // R.id.toolbar_shopping_list_filter_selector, and the message names that resource in
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
