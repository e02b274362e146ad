/*
 * Wires the map activity's views into its fields in the Butter Knife style: a constructor looks up
 * each view by id under a root view, casts it to the field's declared type and assigns it to the
 * activity, and unbind later nulls the same thirteen fields. The binding keeps the activity in a
 * field between the two calls, which is how unbind detects a second call. Lookups only succeed
 * once the layout holding these ids is in the view tree being searched.
 */
package com.lorvara.bike.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;
import com.lorvara.bike.ui.widget.ArcBoardView;
import com.lorvara.bike.ui.widget.NoPaddingFloatingActionButton;
import com.lorvara.bike.ui.widget.OvalLoadingDialog;

public class MainMapsActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null afterwards marks the binding as cleared.
   */
  private MainMapsActivity target;

  @UiThread
  public MainMapsActivity_ViewBinding(MainMapsActivity target) {
    // Searches the whole window from its decor view, so ids anywhere in the activity's window,
    // including the toolbar and drawer, are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainMapsActivity_ViewBinding(MainMapsActivity target, View source) {
    this.target = target;

    // Every lookup is required: the quoted field description goes into the error Butter Knife
    // raises when the id is missing or the view is not of the requested class, so a layout change
    // that drops or retypes one of these views fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_main_map, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.main_navigation_view, "field 'navigationView'", NavigationView.class);
    target.ovalLoadingDialog = Utils.findRequiredViewAsType(source, R.id.oval_dialog, "field 'ovalLoadingDialog'", OvalLoadingDialog.class);
    target.llMainOperateBoard = Utils.findRequiredViewAsType(source, R.id.ll_main_operate_board, "field 'llMainOperateBoard'", LinearLayout.class);
    target.ivMainArrow = Utils.findRequiredViewAsType(source, R.id.iv_main_arrow, "field 'ivMainArrow'", ImageView.class);
    target.arcBoardView = Utils.findRequiredViewAsType(source, R.id.arc_board_view, "field 'arcBoardView'", ArcBoardView.class);
    target.fabFeedBack = Utils.findRequiredViewAsType(source, R.id.fab_feedback, "field 'fabFeedBack'", FloatingActionButton.class);
    target.fab_coupon = Utils.findRequiredViewAsType(source, R.id.fab_coupon, "field 'fab_coupon'", NoPaddingFloatingActionButton.class);
    // Bound as a plain ViewGroup, so the layout may use any container type for this id.
    target.llRelocationFeedBack = Utils.findRequiredViewAsType(source, R.id.ll_relocation_feedback, "field 'llRelocationFeedBack'", ViewGroup.class);
    target.fabReLocation = Utils.findRequiredViewAsType(source, R.id.fab_relocation, "field 'fabReLocation'", FloatingActionButton.class);
    target.flIndexContainer = Utils.findRequiredViewAsType(source, R.id.fl_index_header_content_container, "field 'flIndexContainer'", FrameLayout.class);
    target.flParkingDetail = Utils.findRequiredViewAsType(source, R.id.rl_parking_detail_window, "field 'flParkingDetail'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMapsActivity target = this.target;
    // A second unbind reaches this check and throws, because the first call already cleared the
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected once the activity is gone; code
    // touching these fields after unbind sees null.
    target.toolbar = null;
    target.drawerLayout = null;
    target.navigationView = null;
    target.ovalLoadingDialog = null;
    target.llMainOperateBoard = null;
    target.ivMainArrow = null;
    target.arcBoardView = null;
    target.fabFeedBack = null;
    target.fab_coupon = null;
    target.llRelocationFeedBack = null;
    target.fabReLocation = null;
    target.flIndexContainer = null;
    target.flParkingDetail = null;
  }
}
