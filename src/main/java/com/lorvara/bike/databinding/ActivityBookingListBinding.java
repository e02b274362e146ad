/*
 * Gives typed access to the booking list layout: a SwipeRefreshLayout with a RecyclerView, a
 * placeholder shown for an empty list, a filter fragment frame with its container, and a toolbar,
 * under a ConstraintLayout root. Both inflate overloads end in bind, which finds each of the six
 * children by id in a fixed order. A binding is returned only when all are found; otherwise bind
 * throws a NullPointerException naming the first id it could not find.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ActivityBookingListBinding implements ViewBinding {
  /**
   * The layout's root, reachable only through getRoot; bind fills it by casting the view it was
   * given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bookingListFilterFragment;

  @NonNull
  public final RelativeLayout bookingListFilterFragmentContainer;

  @NonNull
  public final LinearLayout bookingListNoBookingPlaceHolder;

  @NonNull
  public final RecyclerView bookingListRecyclerView;

  @NonNull
  public final SwipeRefreshLayout bookingListSwipeContainer;

  @NonNull
  public final Toolbar toolbarBookingList;

  /**
   * Private, so instances come only from bind, which has already null-checked each argument.
   */
  private ActivityBookingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bookingListFilterFragment,
      @NonNull RelativeLayout bookingListFilterFragmentContainer,
      @NonNull LinearLayout bookingListNoBookingPlaceHolder,
      @NonNull RecyclerView bookingListRecyclerView,
      @NonNull SwipeRefreshLayout bookingListSwipeContainer, @NonNull Toolbar toolbarBookingList) {
    this.rootView = rootView;
    this.bookingListFilterFragment = bookingListFilterFragment;
    this.bookingListFilterFragmentContainer = bookingListFilterFragmentContainer;
    this.bookingListNoBookingPlaceHolder = bookingListNoBookingPlaceHolder;
    this.bookingListRecyclerView = bookingListRecyclerView;
    this.bookingListSwipeContainer = bookingListSwipeContainer;
    this.toolbarBookingList = toolbarBookingList;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout parameters and stays detached.
   */
  @NonNull
  public static ActivityBookingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the layout root instead of the parent; a
    // given parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_booking_list, parent, false);
    // A true attachToParent needs a non-null parent; the add happens before bind, so a failed bind
    // leaves the root attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookingListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so breaking out of this block leaves it holding the first
    // id that was not found, and the lookups after it are skipped.
    missingId: {
      id = R.id.booking_list_filter_fragment;
      // findChildViewById searches the root's descendants only; a view found with this id but of
      // another class throws ClassCastException at this assignment instead of breaking out.
      FrameLayout bookingListFilterFragment = ViewBindings.findChildViewById(rootView, id);
      if (bookingListFilterFragment == null) {
        break missingId;
      }

      id = R.id.booking_list_filter_fragment_container;
      RelativeLayout bookingListFilterFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingListFilterFragmentContainer == null) {
        break missingId;
      }

      id = R.id.booking_list_no_booking_place_holder;
      LinearLayout bookingListNoBookingPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (bookingListNoBookingPlaceHolder == null) {
        break missingId;
      }

      id = R.id.booking_list_recycler_view;
      RecyclerView bookingListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bookingListRecyclerView == null) {
        break missingId;
      }

      id = R.id.booking_list_swipe_container;
      // The swipe container is looked up independently of the RecyclerView; bind does not check
      // that one sits inside the other.
      SwipeRefreshLayout bookingListSwipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingListSwipeContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_booking_list;
      Toolbar toolbarBookingList = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBookingList == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root's ConstraintLayout cast is the last
      // check made.
      return new ActivityBookingListBinding((ConstraintLayout) rootView, bookingListFilterFragment,
          bookingListFilterFragmentContainer, bookingListNoBookingPlaceHolder,
          bookingListRecyclerView, bookingListSwipeContainer, toolbarBookingList);
    }
    // Turns the id held at the break into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
