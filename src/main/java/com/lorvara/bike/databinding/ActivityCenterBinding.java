/*
 * Gives typed access to the activity center layout: a RecyclerView inside a swipe-refresh
 * container, a placeholder LinearLayout and a toolbar, under a ConstraintLayout root. Both inflate
 * overloads end in bind, which looks up the four children by id in a fixed order and throws a
 * NullPointerException naming the first id missing.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ActivityCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView activityCenterRecyclerView;

  @NonNull
  public final SwipeRefreshLayout activityCenterSwipeContainer;

  @NonNull
  public final LinearLayout llNoActivityPlaceHolder;

  @NonNull
  public final Toolbar toolbarActivityCenter;

  /**
   * Private, so every instance has passed bind's null checks; the arguments must follow the field
   * order.
   */
  private ActivityCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView activityCenterRecyclerView,
      @NonNull SwipeRefreshLayout activityCenterSwipeContainer,
      @NonNull LinearLayout llNoActivityPlaceHolder, @NonNull Toolbar toolbarActivityCenter) {
    this.rootView = rootView;
    this.activityCenterRecyclerView = activityCenterRecyclerView;
    this.activityCenterSwipeContainer = activityCenterSwipeContainer;
    this.llNoActivityPlaceHolder = llNoActivityPlaceHolder;
    this.toolbarActivityCenter = toolbarActivityCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout root, not the parent; a given
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_center, parent, false);
    // A true attachToParent needs a non-null parent, and the root is added before bind runs, so it
    // stays attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so after a break id names the first missing child
    // and no later lookup runs.
    missingId: {
      id = R.id.activity_center_recycler_view;
      RecyclerView activityCenterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityCenterRecyclerView == null) {
        break missingId;
      }

      id = R.id.activity_center_swipe_container;
      // A view with this id but of another class throws ClassCastException at the assignment
      // rather than taking the missing-id path.
      SwipeRefreshLayout activityCenterSwipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityCenterSwipeContainer == null) {
        break missingId;
      }

      id = R.id.ll_no_activity_place_holder;
      LinearLayout llNoActivityPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (llNoActivityPlaceHolder == null) {
        break missingId;
      }

      id = R.id.toolbar_activity_center;
      Toolbar toolbarActivityCenter = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActivityCenter == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the root is cast to ConstraintLayout
      // last, so a wrong root type fails only after every child was found.
      return new ActivityCenterBinding((ConstraintLayout) rootView, activityCenterRecyclerView,
          activityCenterSwipeContainer, llNoActivityPlaceHolder, toolbarActivityCenter);
    }
    // Converts the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
