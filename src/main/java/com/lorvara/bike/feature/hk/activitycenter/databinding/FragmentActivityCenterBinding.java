/*
 * Binds the activity-center screen layout: a ConstraintLayout root holding a RecyclerView, a
 * SwipeRefreshLayout, a LinearLayout and a toolbar. Both inflate paths end in bind, which finds
 * each child by id once and stores it in a final field, so callers read views without searching
 * the tree again. A binding exists only when all four children were found.
 */
package com.lorvara.bike.feature.hk.activitycenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.hk.activitycenter.R;

public final class FragmentActivityCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView activityCenterRecyclerView;

  @NonNull
  public final SwipeRefreshLayout activityCenterSwipeContainer;

  @NonNull
  public final LinearLayout llNoActivityPlaceHolder;

  @NonNull
  public final MaterialToolbar toolbarActivityCenter;

  private FragmentActivityCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView activityCenterRecyclerView,
      @NonNull SwipeRefreshLayout activityCenterSwipeContainer,
      @NonNull LinearLayout llNoActivityPlaceHolder,
      @NonNull MaterialToolbar toolbarActivityCenter) {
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
  public static FragmentActivityCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still applies the parent's layout params but
    // returns the inflated root, whereas passing true would make LayoutInflater return the parent
    // instead.
    View root = inflater.inflate(R.layout.fragment_activity_center, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityCenterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Any break jumps past the constructor to the throw with id still set to the lookup that
    // failed; e.g. a missing swipe container reports that id even though the RecyclerView was
    // found.
    missingId: {
      id = R.id.activity_center_recycler_view;
      RecyclerView activityCenterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityCenterRecyclerView == null) {
        break missingId;
      }

      id = R.id.activity_center_swipe_container;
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
      MaterialToolbar toolbarActivityCenter = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActivityCenter == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root view is not a ConstraintLayout.
      return new FragmentActivityCenterBinding((ConstraintLayout) rootView,
          activityCenterRecyclerView, activityCenterSwipeContainer, llNoActivityPlaceHolder,
          toolbarActivityCenter);
    }
    // Converts the numeric id to its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
