/*
 * View binding for the HK biking records screen. inflate builds the layout, and bind finds the
 * empty-state view, progress bar, recycler view, swipe refresh container and toolbar by ID, then
 * keeps them in public final fields. bind checks each ID in that fixed order and stops at the
 * first one that is absent, throwing with that ID's resource name, so a binding exists only when
 * all five views are present.
 */
package com.lorvara.bike.feature.hk.bikingrecords.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.hk.bikingrecords.R;

public final class ActivityHkBikingRecordsBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's top view must be that type or a
   * subclass.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout emptyState;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  public final MaterialToolbar toolbar;

  private ActivityHkBikingRecordsBinding(ConstraintLayout rootView,
      LinearLayout emptyState, ProgressBar progressBar,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityHkBikingRecordsBinding inflate(LayoutInflater inflater) {
    // Returns a detached root that was inflated with no parent.
    return inflate(inflater, null, false);
  }

  public static ActivityHkBikingRecordsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a given parent still supplies layout params, and any
    // attaching is left to the explicit addView below; a null parent is fine only while
    // attachToParent is false.
    View root = inflater.inflate(R.layout.activity_hk_biking_records, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityHkBikingRecordsBinding bind(View rootView) {
    // id holds the view that was looked up last, so a missing one can be named in the error.
    int id;
    // In this labeled block, any null lookup breaks out to the error path below instead of
    // reaching the return.
    missingId: {
      id = R.id.empty_state;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed, so every field is non-null.
      return new ActivityHkBikingRecordsBinding((ConstraintLayout) rootView, emptyState,
          progressBar, recyclerView, swipeRefresh, toolbar);
    }
    // Turns the failed integer ID into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
