/*
 * Binds a layout with a ConstraintLayout root holding a ListView and a Toolbar to typed fields.
 * Both inflate overloads build R.layout.fragment_booking_list_filter_list and pass the root to
 * bind. bind looks up the list first and the toolbar second, and builds the binding only when both
 * exist. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class FragmentBookingListFilterListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView lvBookingListFilterSelector;

  @NonNull
  public final Toolbar toolbarBookingListFilterSelector;

  private FragmentBookingListFilterListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView lvBookingListFilterSelector,
      @NonNull Toolbar toolbarBookingListFilterSelector) {
    this.rootView = rootView;
    this.lvBookingListFilterSelector = lvBookingListFilterSelector;
    this.toolbarBookingListFilterSelector = toolbarBookingListFilterSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingListFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingListFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below with addView instead of by the inflater, and it requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_booking_list_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingListFilterListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID of the view that was
    // missing. If the list is absent, the toolbar is never looked up.
    missingId: {
      id = R.id.lv_booking_list_filter_selector;
      ListView lvBookingListFilterSelector = ViewBindings.findChildViewById(rootView, id);
      if (lvBookingListFilterSelector == null) {
        break missingId;
      }

      id = R.id.toolbar_booking_list_filter_selector;
      Toolbar toolbarBookingListFilterSelector = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBookingListFilterSelector == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentBookingListFilterListBinding((ConstraintLayout) rootView,
          lvBookingListFilterSelector, toolbarBookingListFilterSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
