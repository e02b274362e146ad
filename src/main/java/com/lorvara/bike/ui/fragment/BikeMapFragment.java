/*
 * Inflates fragment_bike_map, passes the fragment and its view to ButterKnife.bind, and makes
 * btnScan start ScannerActivity. The Unbinder that bind returns is kept from onCreateView until
 * onDestroyView, where unbind releases it. onDestroyView therefore depends on onCreateView having
 * run first.
 */
package com.lorvara.bike.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.lorvara.bike.R;
import com.lorvara.bike.ui.activity.ScannerActivity;
import com.lorvara.bike.ui.widget.OvalLoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Map tab of the older main screen: the map's buttons, the ride and detail panels, and the scan
 * button, which opens the scanner.
 */
public class BikeMapFragment extends Fragment {

    /**
     * Views of fragment_bike_map. Of these, only btnScan is used in this class, in onCreateView.
     */
    TabLayout tabContainer;
    OvalLoadingDialog ovalLoadingDialog;
    FloatingActionButton fabBack;
    FloatingActionButton fabMenu;
    FlexboxLayout menuBikeMap;
    ConstraintLayout llMainOperateBoard;
    FloatingActionButton fabRefresh;
    FloatingActionButton fabReLocation;
    FrameLayout flIndexContainer;
    FrameLayout flBikingContainer;
    FrameLayout flInfoPointsDetail;
    FrameLayout flParkingDetail;
    FrameLayout mAdContainer;
    ImageButton imgBtnUserMenu;
    ImageButton imgBtnFeedback;
    ImageButton imgBtnFaultReport;
    ImageButton imgBtnHelp;
    ImageButton imgBtnMapLegend;
    ExtendedFloatingActionButton btnScan;

    private Unbinder unbinder;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, for example
     * after process restart, so any state must come through arguments.
     */
    public BikeMapFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_bike_map, container, false);
        unbinder = ButterKnife.bind(this, view);
        btnScan.setOnClickListener(v -> startActivity(new Intent(requireContext(), ScannerActivity.class)));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs each time the view is torn down. If the fragment is shown again, onCreateView binds
        // afresh to the new view.
        unbinder.unbind();
    }
}
