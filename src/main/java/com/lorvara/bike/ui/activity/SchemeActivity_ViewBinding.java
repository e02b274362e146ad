/*
 * Binds ten views of the recharge package screen onto the activity's fields by id, among them a
 * list, a coupon countdown block and the selected-package row, and later releases them.
 * Construction fills every field in one pass against either a given view or the window's decor
 * view, so the activity can use them right away. unbind sets each field back to null and can run
 * only once per binding.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class SchemeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as its one-shot guard.
   */
  private SchemeActivity target;

  public SchemeActivity_ViewBinding(SchemeActivity target) {
    // The lookups search the whole window, so this works only after the layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  public SchemeActivity_ViewBinding(SchemeActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_recharge_package, "field 'mToolbar'", Toolbar.class);
    target.mRechargePackageRecyclerView = Utils.findRequiredViewAsType(source, R.id.recharge_package_list, "field 'mRechargePackageRecyclerView'", RecyclerView.class);
    target.couponTimerContainer = Utils.findRequiredViewAsType(source, R.id.coupon_timer_container, "field 'couponTimerContainer'", ConstraintLayout.class);
    target.couponTimer = Utils.findRequiredViewAsType(source, R.id.coupon_timer, "field 'couponTimer'", TextView.class);
    target.couponTimerText = Utils.findRequiredViewAsType(source, R.id.coupon_timer_text, "field 'couponTimerText'", TextView.class);
    target.couponTimerEndText = Utils.findRequiredViewAsType(source, R.id.coupon_timer_end_text, "field 'couponTimerEndText'", TextView.class);
    target.mButtonNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'mButtonNext'", Button.class);
    // The view under this id must be a LinearLayout in the layout, or the typed lookup throws on
    // the cast.
    target.mSelectedPackageContainer = Utils.findRequiredViewAsType(source, R.id.tv_selected_package, "field 'mSelectedPackageContainer'", LinearLayout.class);
    target.tvSelectedPackageName = Utils.findRequiredViewAsType(source, R.id.tv_selected_package_name, "field 'tvSelectedPackageName'", TextView.class);
    target.tvSelectedPackageDetailLink = Utils.findRequiredViewAsType(source, R.id.tv_selected_package_detail_link, "field 'tvSelectedPackageDetailLink'", TextView.class);
  }

  @Override
  public void unbind() {
    SchemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the check above instead of nulling
    // everything again.
    this.target = null;

    target.mToolbar = null;
    target.mRechargePackageRecyclerView = null;
    target.couponTimerContainer = null;
    target.couponTimer = null;
    target.couponTimerText = null;
    target.couponTimerEndText = null;
    target.mButtonNext = null;
    target.mSelectedPackageContainer = null;
    target.tvSelectedPackageName = null;
    target.tvSelectedPackageDetailLink = null;
  }
}
