/*
 * Wires the widgets of a BikeMapFragment's root view into that fragment's fields and later
 * detaches them. The constructor looks up each view by resource ID inside the given source view
 * and casts it to the field's type, failing fast if any is absent. unbind() then releases every
 * reference so the fragment no longer holds views once its layout is gone. Construction comes
 * before unbind(), and unbind() may run only once per instance.
 */
package com.lorvara.bike.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.lorvara.bike.R;
import com.lorvara.bike.ui.widget.OvalLoadingDialog;

public class BikeMapFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is kept so unbind() can reach those fields, and it is
   * set to null once unbind() has run, which is how a repeated call is detected.
   */
  private BikeMapFragment target;

  /**
   * source should be the inflated root view that contains every listed ID. Each lookup throws an
   * IllegalStateException naming the field when the ID is not found or the view is not of the
   * requested class. A layout change that drops or retypes one of these views therefore fails here
   * rather than later with a null.
   */
  public BikeMapFragment_ViewBinding(BikeMapFragment target, View source) {
    this.target = target;

    // Fields are written directly, so each must stay non-private in BikeMapFragment and keep a
    // type that the class passed here can be assigned to.
    target.tabContainer = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'tabContainer'", TabLayout.class);
    target.ovalLoadingDialog = Utils.findRequiredViewAsType(source, R.id.oval_dialog, "field 'ovalLoadingDialog'", OvalLoadingDialog.class);
    target.fabBack = Utils.findRequiredViewAsType(source, R.id.fab_back, "field 'fabBack'", FloatingActionButton.class);
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fab_menu_biking, "field 'fabMenu'", FloatingActionButton.class);
    target.menuBikeMap = Utils.findRequiredViewAsType(source, R.id.menu_bike_map, "field 'menuBikeMap'", FlexboxLayout.class);
    target.llMainOperateBoard = Utils.findRequiredViewAsType(source, R.id.ll_main_operate_board, "field 'llMainOperateBoard'", ConstraintLayout.class);
    target.fabRefresh = Utils.findRequiredViewAsType(source, R.id.fab_refresh, "field 'fabRefresh'", FloatingActionButton.class);
    target.fabReLocation = Utils.findRequiredViewAsType(source, R.id.fab_relocation, "field 'fabReLocation'", FloatingActionButton.class);
    target.flIndexContainer = Utils.findRequiredViewAsType(source, R.id.fl_index_header_content_container, "field 'flIndexContainer'", FrameLayout.class);
    target.flBikingContainer = Utils.findRequiredViewAsType(source, R.id.fl_biking_container, "field 'flBikingContainer'", FrameLayout.class);
    target.flInfoPointsDetail = Utils.findRequiredViewAsType(source, R.id.rl_info_points_detail_window, "field 'flInfoPointsDetail'", FrameLayout.class);
    target.flParkingDetail = Utils.findRequiredViewAsType(source, R.id.rl_parking_detail_window, "field 'flParkingDetail'", FrameLayout.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.map_ad_container, "field 'mAdContainer'", FrameLayout.class);
    // btn_user_menu, btn_feedback and btn_help are also looked up by BikingFragment's binding;
    // this does not clash because each search runs only inside its own source view.
    target.imgBtnUserMenu = Utils.findRequiredViewAsType(source, R.id.btn_user_menu, "field 'imgBtnUserMenu'", ImageButton.class);
    target.imgBtnFeedback = Utils.findRequiredViewAsType(source, R.id.btn_feedback, "field 'imgBtnFeedback'", ImageButton.class);
    target.imgBtnFaultReport = Utils.findRequiredViewAsType(source, R.id.btn_fault_report, "field 'imgBtnFaultReport'", ImageButton.class);
    target.imgBtnHelp = Utils.findRequiredViewAsType(source, R.id.btn_help, "field 'imgBtnHelp'", ImageButton.class);
    target.imgBtnMapLegend = Utils.findRequiredViewAsType(source, R.id.btn_map_legend, "field 'imgBtnMapLegend'", ImageButton.class);
    target.btnScan = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'btnScan'", ExtendedFloatingActionButton.class);
  }

  @Override
  public void unbind() {
    BikeMapFragment target = this.target;
    // A second call finds target already null and throws, so each binding releases its fragment
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabContainer = null;
    target.ovalLoadingDialog = null;
    target.fabBack = null;
    target.fabMenu = null;
    target.menuBikeMap = null;
    target.llMainOperateBoard = null;
    target.fabRefresh = null;
    target.fabReLocation = null;
    target.flIndexContainer = null;
    target.flBikingContainer = null;
    target.flInfoPointsDetail = null;
    target.flParkingDetail = null;
    target.mAdContainer = null;
    target.imgBtnUserMenu = null;
    target.imgBtnFeedback = null;
    target.imgBtnFaultReport = null;
    target.imgBtnHelp = null;
    target.imgBtnMapLegend = null;
    target.btnScan = null;
  }
}
