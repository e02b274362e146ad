/*
 * Binds the toolbar and filter list of a booking-list filter fragment to views found in a root
 * view. unbind nulls both fields again, and it throws if called a second time.
 */
package com.lorvara.fun.ui.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class BookingListFilterFragment_ViewBinding implements Unbinder {
  private BookingListFilterFragment target;

  public BookingListFilterFragment_ViewBinding(BookingListFilterFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_booking_list_filter_selector, "field 'mToolbar'", Toolbar.class);
    target.mFilterListView = Utils.findRequiredViewAsType(source, R.id.lv_booking_list_filter_selector, "field 'mFilterListView'", ListView.class);
  }

  @Override
  public void unbind() {
    BookingListFilterFragment target = this.target;
    // A null target means unbind already ran; throwing here stops a repeat call from passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mFilterListView = null;
  }
}
