/*
 * Binds the toolbar and filter list of a shopping-list filter fragment to views in a root view.
 * unbind nulls both fields and the fragment reference, and it throws if the binding was already
 * cleared.
 */
package com.lorvara.fun.ui.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class ShoppingListFilterFragment_ViewBinding implements Unbinder {
  private ShoppingListFilterFragment target;

  public ShoppingListFilterFragment_ViewBinding(ShoppingListFilterFragment target, View source) {
    this.target = target;

    // A missing ID or a view of another type makes this throw, with the quoted field name in the
    // message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_shopping_list_filter_selector, "field 'mToolbar'", Toolbar.class);
    target.mFilterListView = Utils.findRequiredViewAsType(source, R.id.lv_shopping_list_filter_selector, "field 'mFilterListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ShoppingListFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mFilterListView = null;
  }
}
