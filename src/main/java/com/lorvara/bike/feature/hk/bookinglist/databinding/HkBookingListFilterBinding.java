/*
 * Binds the filter screen layout, a LinearLayout root with a ListView and a Toolbar, to typed
 * fields. Both inflate overloads end in bind, and bind can also take a root inflated elsewhere. It
 * looks each child up by id and throws before building anything if one is absent, so an instance
 * never holds a null view.
 */
package com.lorvara.bike.feature.hk.bookinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvara.bike.feature.hk.bookinglist.R;

public final class HkBookingListFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView hkBookingListFilterList;

  @NonNull
  public final Toolbar hkBookingListFilterToolbar;

  private HkBookingListFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ListView hkBookingListFilterList,
      @NonNull Toolbar hkBookingListFilterToolbar) {
    this.rootView = rootView;
    this.hkBookingListFilterList = hkBookingListFilterList;
    this.hkBookingListFilterToolbar = hkBookingListFilterToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HkBookingListFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HkBookingListFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so root is this layout's own view rather than the parent, which
    // is the view bind needs; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.hk_booking_list_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HkBookingListFilterBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it holding the id of the first child not
    // found; the list is checked before the toolbar.
    missingId: {
      id = R.id.hk_booking_list_filter_list;
      ListView hkBookingListFilterList = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingListFilterList == null) {
        break missingId;
      }

      id = R.id.hk_booking_list_filter_toolbar;
      Toolbar hkBookingListFilterToolbar = ViewBindings.findChildViewById(rootView, id);
      if (hkBookingListFilterToolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new HkBookingListFilterBinding((LinearLayout) rootView,
          hkBookingListFilterList, hkBookingListFilterToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
