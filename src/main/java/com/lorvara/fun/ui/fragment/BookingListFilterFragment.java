/*
 * Shows a selectable list of booking-list filters inside a BookingListActivity, with a toolbar
 * whose navigation button asks the host activity to hide the selector. onCreateView inflates the
 * view binding and casts the host activity. onViewCreated then sets the toolbar title and listener
 * and builds the adapter from five localized labels and the values in the
 * booking_list_filter_value string array. The binding is cleared in onDestroyView, so it is usable
 * only between view creation and destruction.
 */
package com.lorvara.fun.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorvara.assets.R;
import com.lorvara.bike.databinding.FragmentBookingListFilterListBinding;
import com.lorvara.fun.adapter.BookingListFilterAdapter;
import com.lorvara.fun.ui.activity.BookingListActivity;

public class BookingListFilterFragment extends Fragment {

    /**
     * Layout
     */
    FragmentBookingListFilterListBinding binding;

    /**
     * Reference to {@link BookingListActivity}
     */
    BookingListActivity mParentActivity;

    /**
     * Default Constructor
     */
    public BookingListFilterFragment() {
    }

    public static BookingListFilterFragment newInstance(){
        return new BookingListFilterFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentBookingListFilterListBinding.inflate(inflater, container, false);
        // The cast throws ClassCastException if any other activity hosts this fragment, and the
        // toolbar listener relies on this reference to hide the selector.
        mParentActivity = (BookingListActivity) getActivity();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize Widget
        initToolbar();

        // Load
        initFilterList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // lives on, for example on the back stack; initToolbar or initFilterList called after this
        // would throw NullPointerException.
        binding = null;
    }

    private void initToolbar() {

        binding.toolbarBookingListFilterSelector.setTitle(getString(R.string.title_select_booking_list_filter));
        binding.toolbarBookingListFilterSelector.setNavigationOnClickListener(view -> {
            mParentActivity.hideFilterSelector();
        });
    }

    /**
     * Labels are built in code while the values come from a resource array, and both go to the
     * adapter together, so the five labels and the array entries must stay in the same order when
     * either is edited.
     */
    private void initFilterList() {

        // Prepare Values
        String[] filterLabels = {
                getString(R.string.ActivityHistoryFilterAll),
                getString(R.string.ActivityHistoryFilterPending),
                getString(R.string.ActivityHistoryFilterConfirmed),
                getString(R.string.ActivityHistoryFilterCompleted),
                getString(R.string.ActivityHistoryFilterCancelled),
        };
        String[] filterValues = getResources().getStringArray(R.array.booking_list_filter_value);

        // Initialize Adapter
        BookingListFilterAdapter adapter = new BookingListFilterAdapter(
                getContext(),
                filterLabels,
                filterValues);

        // Set Adapter
        binding.lvBookingListFilterSelector.setAdapter(adapter);
    }
}
