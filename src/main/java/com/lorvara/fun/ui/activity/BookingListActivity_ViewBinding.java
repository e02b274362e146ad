/*
 * Attaches the booking list screen's refresh container, toolbar, recycler view, empty-list
 * placeholder and filter container to its fields, and detaches them on unbind. The one-argument
 * constructor searches the window's decor view, so it must run after the content view is set. A
 * lookup failure throws IllegalStateException naming the field. unbind nulls all five fields and
 * rejects a second call.
 */
package com.lorvara.fun.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class BookingListActivity_ViewBinding implements Unbinder {
    private BookingListActivity target;

    public BookingListActivity_ViewBinding(BookingListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BookingListActivity_ViewBinding(BookingListActivity target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.booking_list_swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_booking_list, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.booking_list_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // Lookup by id needs the view only to exist in the hierarchy, not to be visible, so a
        // hidden placeholder still binds.
        target.mNoBookingPlaceHolder = Utils.findRequiredViewAsType(source, R.id.booking_list_no_booking_place_holder, "field 'mNoBookingPlaceHolder'", LinearLayout.class);
        target.mBookingListFilterFragmentContainer = Utils.findRequiredViewAsType(source, R.id.booking_list_filter_fragment_container, "field 'mBookingListFilterFragmentContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BookingListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mNoBookingPlaceHolder = null;
        target.mBookingListFilterFragmentContainer = null;
    }
}
