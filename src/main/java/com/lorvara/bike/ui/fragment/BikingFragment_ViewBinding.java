/*
 * Binds a BikingFragment's end-bill and menu buttons and its ride statistic, fee and hint labels
 * to the fragment, and drops those references in unbind(). Each lookup searches the given root
 * view for a resource ID and casts the result to the field's class, throwing an
 * IllegalStateException naming the field when that fails. unbind() is allowed once per binding.
 */
package com.lorvara.bike.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class BikingFragment_ViewBinding implements Unbinder {
  private BikingFragment target;

  public BikingFragment_ViewBinding(BikingFragment target, View source) {
    this.target = target;

    // All ten fields are assigned directly, so they must remain visible to this package and match
    // the classes given here.
    target.imgBtnEndBill = Utils.findRequiredViewAsType(source, R.id.btn_end_bill, "field 'imgBtnEndBill'", ImageButton.class);
    target.imgBtnUserMenu = Utils.findRequiredViewAsType(source, R.id.btn_user_menu, "field 'imgBtnUserMenu'", ImageButton.class);
    target.imgBtnFeedback = Utils.findRequiredViewAsType(source, R.id.btn_feedback, "field 'imgBtnFeedback'", ImageButton.class);
    target.imgBtnHelp = Utils.findRequiredViewAsType(source, R.id.btn_help, "field 'imgBtnHelp'", ImageButton.class);
    target.tvBikingTime = Utils.findRequiredViewAsType(source, R.id.tv_biking_fragment_time_value, "field 'tvBikingTime'", TextView.class);
    target.tvBikingDistance = Utils.findRequiredViewAsType(source, R.id.tv_biking_fragment_distance_value, "field 'tvBikingDistance'", TextView.class);
    target.tvBikingCalorie = Utils.findRequiredViewAsType(source, R.id.tv_biking_fragment_calorie_value, "field 'tvBikingCalorie'", TextView.class);
    target.tvBikingNumber = Utils.findRequiredViewAsType(source, R.id.tv_biking_number, "field 'tvBikingNumber'", TextView.class);
    target.tvExpectedFee = Utils.findRequiredViewAsType(source, R.id.tv_biking_fragment_expected_fee, "field 'tvExpectedFee'", TextView.class);
    // tv2gLockHints, like every field here, is required: the layout must contain
    // tv_biking_2g_hints or construction throws.
    target.tv2gLockHints = Utils.findRequiredViewAsType(source, R.id.tv_biking_2g_hints, "field 'tv2gLockHints'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the fragment into a local first because the field is nulled before the views are
    // released.
    BikingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBtnEndBill = null;
    target.imgBtnUserMenu = null;
    target.imgBtnFeedback = null;
    target.imgBtnHelp = null;
    target.tvBikingTime = null;
    target.tvBikingDistance = null;
    target.tvBikingCalorie = null;
    target.tvBikingNumber = null;
    target.tvExpectedFee = null;
    target.tv2gLockHints = null;
  }
}
