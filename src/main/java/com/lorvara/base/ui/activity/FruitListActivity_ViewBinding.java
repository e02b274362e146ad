/*
 * Binds the shared list ids (toolbar, swipe-refresh container, RecyclerView) into
 * FruitListActivity fields, and unbind nulls those three fields and releases the activity. unbind
 * can succeed only once for each binding object.
 */
package com.lorvara.base.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class FruitListActivity_ViewBinding implements Unbinder {
  private FruitListActivity target;

  public FruitListActivity_ViewBinding(FruitListActivity target) {
    // Without an explicit root, lookups search the whole window, so this must run after the
    // activity's layout has been inflated.
    this(target, target.getWindow().getDecorView());
  }

  public FruitListActivity_ViewBinding(FruitListActivity target, View source) {
    this.target = target;

    // The ids match the featured, message and shopline list bindings, so any layout carrying them
    // satisfies all four.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.activity_list_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_list_swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_list_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FruitListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
