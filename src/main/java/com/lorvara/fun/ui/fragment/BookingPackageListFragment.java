/*
 * Presents the packages passed in as arguments as a selectable list inside BookingActivity, headed
 * by a placeholder "select all" entry with id 0. newInstance stores the list in the argument
 * bundle, onCreate copies it and inserts the placeholder at position 0, and onViewCreated sets up
 * the toolbar and hands the list to a PackageListAdapter. The toolbar navigation button checks the
 * adapter's selected position to decide between hiding the selector and returning to the detail
 * screen, so it depends on initPackageList having run.
 */
package com.lorvara.fun.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorvara.assets.R;
import com.lorvara.bike.databinding.FragmentBookingPackageListBinding;
import com.lorvara.fun.adapter.PackageListAdapter;
import com.lorvara.fun.model.Package;
import com.lorvara.fun.ui.activity.BookingActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookingPackageListFragment extends Fragment {

    /**
     * Debug Tag
     */
    private static final String TAG = "PackageListFragment";

    /**
     * Layout
     */
    FragmentBookingPackageListBinding binding;

    /**
     * Fragment Arguments
     */
    public static final String ARGUMENT_PACKAGE_LIST = "com.lorvara.fun.fragmentArgumentPackageList";

    /**
     * List of Package
     */
    List<Package> mPackageList;

    /**
     * Reference to {@link PackageListAdapter}
     */
    PackageListAdapter mPackageListAdapter;

    /**
     * Reference to {@link BookingActivity}
     */
    BookingActivity mParentActivity;

    /**
     * Default Constructor
     */
    public BookingPackageListFragment() {
    }

    /**
     * Use this factory rather than the constructor: onCreate reads the list from the arguments and
     * would fail without them. The Serializable must be a List of Package; onCreate copies it
     * before inserting the placeholder.
     */
    public static BookingPackageListFragment newInstance(Serializable mPackageList){
        BookingPackageListFragment fragment = new BookingPackageListFragment();
        Bundle args = new Bundle();

        // Keeping the list in the arguments lets Android rebuild the fragment with the same
        // packages after a configuration change or process death.
        args.putSerializable(ARGUMENT_PACKAGE_LIST, mPackageList);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get Data
        mPackageList = new ArrayList<>((List<Package>) getArguments().getSerializable(ARGUMENT_PACKAGE_LIST));

        // Add Empty Package
        Package emptyPackage = new Package();
        // The list was copied into a new ArrayList first, so inserting the placeholder does not
        // change the list held by the arguments, and a recreated fragment adds exactly one
        // placeholder instead of stacking them. For example, two packages from the arguments
        // become three rows, with the id-0 placeholder first.
        emptyPackage.setId(0);
        emptyPackage.setTitle(getString(R.string.title_default_select_all));
        mPackageList.add(0, emptyPackage);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentBookingPackageListBinding.inflate(inflater, container, false);
        // The cast throws ClassCastException for any host other than BookingActivity, and the
        // toolbar listener calls into this reference.
        mParentActivity = (BookingActivity) getActivity();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize Widget
        initToolbar();

        // Load
        initPackageList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void initToolbar() {

        binding.toolbarPackageSelector.setTitle(getString(R.string.title_select_package));
        // With a selection (any position above -1) the selector is just hidden; with none, the
        // host goes back to the detail screen. mPackageListAdapter is assigned in initPackageList,
        // which onViewCreated calls right after this, before any click can arrive.
        binding.toolbarPackageSelector.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check if Position Selected
                if (mPackageListAdapter.getSelectedPosition() > -1) {
                    mParentActivity.hidePackageSelector();
                } else {
                    mParentActivity.backToDetailActivity();
                }
            }
        });
    }

    private void initPackageList() {

        // The adapter receives the copied list, including the placeholder at position 0.
        mPackageListAdapter = new PackageListAdapter(getContext(), mPackageList);
        binding.lvPackageSelector.setAdapter(mPackageListAdapter);
    }
}
