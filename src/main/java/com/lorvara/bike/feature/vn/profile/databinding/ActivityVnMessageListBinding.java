/*
 * Gives typed access to the views of the activity_vn_message_list layout: a RecyclerView, a
 * SwipeRefreshLayout and a toolbar under a ConstraintLayout root. inflate creates the tree
 * detached, attaches it to the parent only on request, and hands it to bind. bind resolves each
 * view by ID in order and throws on the first missing one.
 */
package com.lorvara.bike.feature.vn.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.vn.profile.R;

public final class ActivityVnMessageListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  public final MaterialToolbar toolbar;

  private ActivityVnMessageListBinding(ConstraintLayout rootView,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityVnMessageListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVnMessageListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root and not the parent, so bind
    // always receives the view whose children it searches.
    View root = inflater.inflate(R.layout.activity_vn_message_list, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVnMessageListBinding bind(View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name below.
    int id;
    // A break skips the return below and reaches the throw, with id still naming the lookup that
    // failed.
    missingId: {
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

      // rootView must be a ConstraintLayout; any other root type fails here with a
      // ClassCastException after all three lookups pass.
      return new ActivityVnMessageListBinding((ConstraintLayout) rootView, recyclerView,
          swipeRefresh, toolbar);
    }
    // Produces the full resource name, for example one ending in id/swipe_refresh when the refresh
    // layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
