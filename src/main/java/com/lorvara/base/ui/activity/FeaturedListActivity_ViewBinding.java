/*
 * Fills FeaturedListActivity's toolbar, swipe-refresh container and RecyclerView fields from the
 * decor view or a given root, and nulls them on unbind. The three ids are the same ones the other
 * list screens use, so their layouts must keep these ids and view classes.
 */
package com.lorvara.base.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class FeaturedListActivity_ViewBinding implements Unbinder {
  private FeaturedListActivity target;

  public FeaturedListActivity_ViewBinding(FeaturedListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeaturedListActivity_ViewBinding(FeaturedListActivity target, View source) {
    this.target = target;

    // The lookups throw if the layout lacks an id or holds a different view class there, so a
    // binding never leaves a field half set without failing.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.activity_list_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_list_swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_list_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FeaturedListActivity target = this.target;
    // Calling unbind after the target has been cleared raises IllegalStateException rather than
    // being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
