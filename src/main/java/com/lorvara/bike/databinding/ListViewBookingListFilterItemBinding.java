/*
 * Wraps one filter option row from R.layout.list_view_booking_list_filter_item, with a
 * ConstraintLayout root holding a container, a radio button and a label. inflate builds the view
 * tree and passes it to bind. bind finds the three children in a fixed order and throws on the
 * first absent one, naming its id. On success it casts the root and keeps each view in a final
 * field so the caller can set the label and checked state.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ListViewBookingListFilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout bookingListFilterItemContainer;

  /**
   * Holding the RadioButton directly lets callers read or set its checked state per row.
   */
  @NonNull
  public final RadioButton bookingListFilterItemRadioButton;

  @NonNull
  public final TextView bookingListFilterLabel;

  private ListViewBookingListFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bookingListFilterItemContainer,
      @NonNull RadioButton bookingListFilterItemRadioButton,
      @NonNull TextView bookingListFilterLabel) {
    this.rootView = rootView;
    this.bookingListFilterItemContainer = bookingListFilterItemContainer;
    this.bookingListFilterItemRadioButton = bookingListFilterItemRadioButton;
    this.bookingListFilterLabel = bookingListFilterLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListViewBookingListFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row with no parent, so it is unattached and has default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewBookingListFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this step; the explicit addView below is the
    // only attachment and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_view_booking_list_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewBookingListFilterItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // The container is looked up first, so its id is the one named if it and later views are
      // both missing.
      id = R.id.booking_list_filter_item_container;
      RelativeLayout bookingListFilterItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingListFilterItemContainer == null) {
        break missingId;
      }

      id = R.id.booking_list_filter_item_radio_button;
      RadioButton bookingListFilterItemRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (bookingListFilterItemRadioButton == null) {
        break missingId;
      }

      id = R.id.booking_list_filter_label;
      TextView bookingListFilterLabel = ViewBindings.findChildViewById(rootView, id);
      if (bookingListFilterLabel == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens after all three lookups succeed; any other root type
      // throws ClassCastException instead of the missing-view error.
      return new ListViewBookingListFilterItemBinding((ConstraintLayout) rootView,
          bookingListFilterItemContainer, bookingListFilterItemRadioButton,
          bookingListFilterLabel);
    }
    // Only reachable through a break, so id holds the id that had no matching view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
