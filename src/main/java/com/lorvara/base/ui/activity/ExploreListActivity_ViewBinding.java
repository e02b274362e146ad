/*
 * Looks up the explore screen's toolbar and RecyclerView into ExploreListActivity fields when
 * constructed, and nulls both on unbind, which throws if called twice.
 */
package com.lorvara.base.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class ExploreListActivity_ViewBinding implements Unbinder {
  private ExploreListActivity target;

  public ExploreListActivity_ViewBinding(ExploreListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExploreListActivity_ViewBinding(ExploreListActivity target, View source) {
    this.target = target;

    // This layout's toolbar id is toolbar, not the activity_list_toolbar id that the other list
    // screens bind.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mExploreList = Utils.findRequiredViewAsType(source, R.id.explore_list, "field 'mExploreList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExploreListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mExploreList = null;
  }
}
