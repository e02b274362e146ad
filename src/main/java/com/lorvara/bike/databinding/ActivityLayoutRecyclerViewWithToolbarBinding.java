/*
 * Binds a layout that holds a toolbar, a swipe-to-refresh container and a recycler view to three
 * typed fields under a ConstraintLayout root. inflate builds the tree and passes its root to bind.
 * bind resolves each child by id in a fixed order and either builds the holder or throws, naming
 * the first absent id.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ActivityLayoutRecyclerViewWithToolbarBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout after all three lookups pass, so a layout with another
   * root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView activityListRecyclerView;

  @NonNull
  public final SwipeRefreshLayout activityListSwipeContainer;

  @NonNull
  public final Toolbar activityListToolbar;

  /**
   * Private, so bind, which checks each view for null first, is the only caller.
   */
  private ActivityLayoutRecyclerViewWithToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView activityListRecyclerView,
      @NonNull SwipeRefreshLayout activityListSwipeContainer,
      @NonNull Toolbar activityListToolbar) {
    this.rootView = rootView;
    this.activityListRecyclerView = activityListRecyclerView;
    this.activityListSwipeContainer = activityListSwipeContainer;
    this.activityListToolbar = activityListToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means no container layout params and no attaching. The caller adds the returned root
   * itself.
   */
  @NonNull
  public static ActivityLayoutRecyclerViewWithToolbarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutRecyclerViewWithToolbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root. With true it would
    // return the parent, which bind cannot use. Attaching, when asked, is done by the addView
    // below.
    View root = inflater.inflate(R.layout.activity_layout_recycler_view_with_toolbar, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutRecyclerViewWithToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Order matters only for the message: with both the recycler view and the swipe container
    // absent, id still holds R.id.activity_list_recycler_view, and only that one is named.
    missingId: {
      id = R.id.activity_list_recycler_view;
      RecyclerView activityListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityListRecyclerView == null) {
        break missingId;
      }

      id = R.id.activity_list_swipe_container;
      SwipeRefreshLayout activityListSwipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityListSwipeContainer == null) {
        break missingId;
      }

      id = R.id.activity_list_toolbar;
      Toolbar activityListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityListToolbar == null) {
        break missingId;
      }

      // All three children were found when control reaches this line.
      return new ActivityLayoutRecyclerViewWithToolbarBinding((ConstraintLayout) rootView,
          activityListRecyclerView, activityListSwipeContainer, activityListToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
