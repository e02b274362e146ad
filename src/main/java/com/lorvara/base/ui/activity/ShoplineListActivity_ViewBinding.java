/*
 * Looks up ShoplineListActivity's toolbar, swipe-refresh container and RecyclerView under the same
 * ids that the other list screens use, and assigns them to the activity's fields. unbind clears
 * those fields and throws if it runs again.
 */
package com.lorvara.base.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class ShoplineListActivity_ViewBinding implements Unbinder {
  private ShoplineListActivity target;

  public ShoplineListActivity_ViewBinding(ShoplineListActivity target) {
    // Delegates to the two-argument constructor with the window's decor view, which needs the
    // content view already in place.
    this(target, target.getWindow().getDecorView());
  }

  public ShoplineListActivity_ViewBinding(ShoplineListActivity target, View source) {
    this.target = target;

    // A failed lookup throws at once, leaving any later fields unassigned.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.activity_list_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_list_swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_list_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShoplineListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
