/*
 * Binds the fragment_booking_calendar_view layout to a ConstraintLayout root and three children: a
 * MaterialCalendarView, a ListView and the LinearLayout sessionListContainer. inflate builds the
 * tree and passes it to bind. bind checks the children in that order and throws a
 * NullPointerException naming the first absent id, so a returned binding always has all three.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class FragmentBookingCalendarViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCalendarView calendarViewBooking;

    @NonNull
    public final ListView listViewSession;

    @NonNull
    public final LinearLayout sessionListContainer;

    /**
     * Private; only bind calls it, after null-checking each view.
     */
    private FragmentBookingCalendarViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCalendarView calendarViewBooking,
            @NonNull ListView listViewSession, @NonNull LinearLayout sessionListContainer) {
        this.rootView = rootView;
        this.calendarViewBooking = calendarViewBooking;
        this.listViewSession = listViewSession;
        this.sessionListContainer = sessionListContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookingCalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, then adds the root to parent itself when asked, which
     * needs a non-null parent. bind runs after the add, so a failed bind leaves the root inside
     * parent.
     */
    @NonNull
    public static FragmentBookingCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_booking_calendar_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookingCalendarViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each id is assigned before its lookup, so the break leaves id pointing at the view that
        // was not found. For example, with list_view_session absent the message ends in
        // id/list_view_session.
        missingId: {
            id = R.id.calendar_view_booking;
            MaterialCalendarView calendarViewBooking = ViewBindings.findChildViewById(rootView, id);
            if (calendarViewBooking == null) {
                break missingId;
            }

            id = R.id.list_view_session;
            ListView listViewSession = ViewBindings.findChildViewById(rootView, id);
            if (listViewSession == null) {
                break missingId;
            }

            id = R.id.session_list_container;
            LinearLayout sessionListContainer = ViewBindings.findChildViewById(rootView, id);
            if (sessionListContainer == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException if the layout's top
            // element is another class.
            return new FragmentBookingCalendarViewBinding((ConstraintLayout) rootView,
                    calendarViewBooking, listViewSession, sessionListContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
