/*
 * Attaches the shopping list screen's refresh container, toolbar, recycler view, empty-list
 * placeholder and filter container to its fields, and releases them on unbind. The constructor
 * resolves every id against one root view, which is the window's decor view unless another is
 * passed. A missing or mistyped view fails with IllegalStateException. unbind clears the screen
 * reference before nulling the five fields, so a second call throws.
 */
package com.lorvara.fun.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class ShoppingListActivity_ViewBinding implements Unbinder {
    private ShoppingListActivity target;

    public ShoppingListActivity_ViewBinding(ShoppingListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShoppingListActivity_ViewBinding(ShoppingListActivity target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.shopping_list_swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_shopping_list, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.shopping_list_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoShoppingPlaceHolder = Utils.findRequiredViewAsType(source, R.id.shopping_list_no_shopping_place_holder, "field 'mNoShoppingPlaceHolder'", LinearLayout.class);
        // The filter container is requested as a RelativeLayout, so a view of another type at this
        // id fails the cast here.
        target.mShoppingListFilterFragmentContainer = Utils.findRequiredViewAsType(source, R.id.shopping_list_filter_fragment_container, "field 'mShoppingListFilterFragmentContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ShoppingListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mNoShoppingPlaceHolder = null;
        target.mShoppingListFilterFragmentContainer = null;
    }
}
