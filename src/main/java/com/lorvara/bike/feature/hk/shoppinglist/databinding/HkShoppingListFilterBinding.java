/*
 * Binds the hk_shopping_list_filter layout, which has a LinearLayout root, to its list view and
 * toolbar. The inflate overloads create the tree and hand it to bind, which finds both children by
 * id. If either child is absent, bind throws a NullPointerException naming it.
 */
package com.lorvara.bike.feature.hk.shoppinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvara.bike.feature.hk.shoppinglist.R;

public final class HkShoppingListFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView hkShoppingListFilterList;

  @NonNull
  public final Toolbar hkShoppingListFilterToolbar;

  private HkShoppingListFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ListView hkShoppingListFilterList,
      @NonNull Toolbar hkShoppingListFilterToolbar) {
    this.rootView = rootView;
    this.hkShoppingListFilterList = hkShoppingListFilterList;
    this.hkShoppingListFilterToolbar = hkShoppingListFilterToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HkShoppingListFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HkShoppingListFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only supplies layout params for the root; the root is added below
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.hk_shopping_list_filter, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HkShoppingListFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is checked before the toolbar, so with both missing the message names
      // hk_shopping_list_filter_list.
      id = R.id.hk_shopping_list_filter_list;
      ListView hkShoppingListFilterList = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingListFilterList == null) {
        break missingId;
      }

      id = R.id.hk_shopping_list_filter_toolbar;
      Toolbar hkShoppingListFilterToolbar = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingListFilterToolbar == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here, not the
      // missing-view error.
      return new HkShoppingListFilterBinding((LinearLayout) rootView,
          hkShoppingListFilterList, hkShoppingListFilterToolbar);
    }
    // Reached only through break, while id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
