/*
 * Connects four views in a fragment's inflated layout to fields of ActivityCenterFragment, and
 * disconnects them later. The constructor looks up each id under source and writes the typed view
 * into the fragment. unbind undoes this once by nulling the same fields.
 */
package com.lorvara.base.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class ActivityCenterFragment_ViewBinding implements Unbinder {
  private ActivityCenterFragment target;

  /**
   * The lookups run in order and each one throws if its id is missing or the view has another
   * type. A failure therefore leaves the earlier fields set and the later ones untouched.
   */
  public ActivityCenterFragment_ViewBinding(ActivityCenterFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_activity_center, "field 'toolbar'", Toolbar.class);
    target.llNoActivityContent = Utils.findRequiredViewAsType(source, R.id.ll_no_activity_place_holder, "field 'llNoActivityContent'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_center_swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_center_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // A local copy lets this.target be cleared before the fields are nulled, so a second call
    // finds null and throws.
    ActivityCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llNoActivityContent = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
