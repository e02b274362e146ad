/*
 * Shows the same five status filters as the booking filter, as a list inside ShoppingListActivity
 * backed by a ShoppingListFilterAdapter. onCreateView inflates the binding and casts the host
 * activity, and onViewCreated builds the adapter from localized labels and the
 * booking_list_filter_value string array. There is no toolbar setup here, and the binding is not
 * cleared when the view is destroyed.
 */
package com.lorvara.fun.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorvara.assets.R;
import com.lorvara.bike.databinding.FragmentShoppingListFilterListBinding;
import com.lorvara.fun.adapter.ShoppingListFilterAdapter;
import com.lorvara.fun.ui.activity.ShoppingListActivity;

public class ShoppingListFilterFragment extends Fragment {

    /**
     * Layout
     */
    FragmentShoppingListFilterListBinding binding;

    /**
     * Reference to {@link ShoppingListActivity}
     */
    ShoppingListActivity mParentActivity;

    /**
     * Default Constructor
     */
    public ShoppingListFilterFragment() {
        // Required empty public constructor
    }

    public static ShoppingListFilterFragment newInstance() {
        return new ShoppingListFilterFragment();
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

        binding = FragmentShoppingListFilterListBinding.inflate(inflater, container, false);
        // The cast throws ClassCastException for any other host; the reference is stored but not
        // used by the code shown here.
        mParentActivity = (ShoppingListActivity) getActivity();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Load
        initFilterList();
    }

    @Override
    public void onDestroyView() {
        // The binding is kept here, so it still refers to the old view until onCreateView replaces
        // it.
        super.onDestroyView();
    }

    private void initFilterList() {

        // Prepare Values
        String[] filterLabels = {
                getString(R.string.ActivityHistoryFilterAll),
                getString(R.string.ActivityHistoryFilterPending),
                getString(R.string.ActivityHistoryFilterConfirmed),
                getString(R.string.ActivityHistoryFilterCompleted),
                getString(R.string.ActivityHistoryFilterCancelled),
        };
        // The values come from the booking filter array, paired with labels in the same order as
        // in the booking list filter, so both lists must change together.
        String[] filterValues = getResources().getStringArray(R.array.booking_list_filter_value);

        // Initialize Adapter
        ShoppingListFilterAdapter adapter = new ShoppingListFilterAdapter(
                getContext(),
                filterLabels,
                filterValues);

        // Set Adapter
        binding.lvShoppingListFilterSelector.setAdapter(adapter);
    }
}
