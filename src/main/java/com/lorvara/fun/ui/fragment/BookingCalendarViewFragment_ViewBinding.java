/*
 * Wires a booking calendar fragment's view fields to the views of an inflated layout, and clears
 * them again later. The constructor resolves each view by resource ID into the fragment's fields.
 * unbind nulls those same fields, and it may run only once per binding.
 */
package com.lorvara.fun.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class BookingCalendarViewFragment_ViewBinding implements Unbinder {
  private BookingCalendarViewFragment target;

  public BookingCalendarViewFragment_ViewBinding(BookingCalendarViewFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception quoting the field description if source has no view with
    // this ID or the view is of another type.
    target.mCalendar = Utils.findRequiredViewAsType(source, R.id.calendar_view_booking, "field 'mCalendar'", MaterialCalendarView.class);
    target.mSessionListView = Utils.findRequiredViewAsType(source, R.id.list_view_session, "field 'mSessionListView'", ListView.class);
    target.mSessionListContainer = Utils.findRequiredViewAsType(source, R.id.session_list_container, "field 'mSessionListContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BookingCalendarViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendar = null;
    target.mSessionListView = null;
    target.mSessionListContainer = null;
  }
}
