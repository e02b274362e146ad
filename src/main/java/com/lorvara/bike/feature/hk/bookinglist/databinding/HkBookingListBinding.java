/*
 * View binding for hk_booking_list: a ConstraintLayout with a toolbar, a filter container, a swipe
 * refresh layout, a RecyclerView and the text view hkBookingListEmpty. inflate builds the tree
 * unattached and passes its root to bind. bind finds all five views by id and throws on the first
 * one missing, so every field of a returned binding is non-null.
 */
package com.lorvara.bike.feature.hk.bookinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvara.bike.feature.hk.bookinglist.R;

public final class HkBookingListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind gets it by casting the given view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hkBookingListEmpty;

  @NonNull
  public final FrameLayout hkBookingListFilterContainer;

  @NonNull
  public final RecyclerView hkBookingListRecycler;

  @NonNull
  public final SwipeRefreshLayout hkBookingListSwipe;

  /**
   * The androidx.appcompat Toolbar, not the framework android.widget.Toolbar, so it can be passed
   * to AppCompat's setSupportActionBar.
   */
  @NonNull
  public final Toolbar hkBookingListToolbar;

  private HkBookingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hkBookingListEmpty,
      @NonNull FrameLayout hkBookingListFilterContainer,
      @NonNull RecyclerView hkBookingListRecycler,
      @NonNull SwipeRefreshLayout hkBookingListSwipe,
      @NonNull Toolbar hkBookingListToolbar) {
    this.rootView = rootView;
    this.hkBookingListEmpty = hkBookingListEmpty;
    this.hkBookingListFilterContainer = hkBookingListFilterContainer;
    this.hkBookingListRecycler = hkBookingListRecycler;
    this.hkBookingListSwipe = hkBookingListSwipe;
    this.hkBookingListToolbar = hkBookingListToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HkBookingListBinding inflate(@NonNull LayoutInflater inflater) {
    // The root's layout_ attributes are dropped because there is no parent to resolve them
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HkBookingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so the result is the layout root that bind needs; a given
    // parent only shapes its layout params.
    View root = inflater.inflate(R.layout.hk_booking_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HkBookingListBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching; a null result breaks to the throw below with id
    // naming that view.
    missingId: {
      id = R.id.hk_booking_list_empty;
      TextView hkBookingListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingListEmpty == null) {
        break missingId;
      }

      id = R.id.hk_booking_list_filter_container;
      FrameLayout hkBookingListFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingListFilterContainer == null) {
        break missingId;
      }

      id = R.id.hk_booking_list_recycler;
      RecyclerView hkBookingListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingListRecycler == null) {
        break missingId;
      }

      id = R.id.hk_booking_list_swipe;
      SwipeRefreshLayout hkBookingListSwipe = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingListSwipe == null) {
        break missingId;
      }

      id = R.id.hk_booking_list_toolbar;
      Toolbar hkBookingListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingListToolbar == null) {
        break missingId;
      }

      // Reached only when all five views exist; the cast throws if the root is not a
      // ConstraintLayout.
      return new HkBookingListBinding((ConstraintLayout) rootView,
          hkBookingListEmpty, hkBookingListFilterContainer, hkBookingListRecycler, hkBookingListSwipe, hkBookingListToolbar);
    }
    // Lookups run in declaration order, so with several views absent the message names the
    // earliest, for example hk_booking_list_empty before hk_booking_list_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
