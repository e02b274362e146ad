/*
 * Binds the ride-finish summary screen's fields to their views and releases them on unbind. The
 * fields are the fee and total-time texts, wallet-balance, coupon and day-pass rows with the value
 * text inside each, and the finish button. Both each row container and its inner text are bound.
 * This gives the activity a handle on a whole row as well as on its value. All ten lookups are
 * required, so the layout must define every row even if the activity never shows some of them.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class FinishBikingActivity_ViewBinding implements Unbinder {
  private FinishBikingActivity target;

  /**
   * Searches the activity window, so this must run after setContentView, or the toolbar lookup
   * throws first.
   */
  public FinishBikingActivity_ViewBinding(FinishBikingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FinishBikingActivity_ViewBinding(FinishBikingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_finish_biking, "field 'toolbar'", Toolbar.class);
    target.tvFinishFee = Utils.findRequiredViewAsType(source, R.id.tv_finish_biking_fee, "field 'tvFinishFee'", TextView.class);
    target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_total_time, "field 'tvFinishTime'", TextView.class);
    // Row and value are separate required lookups. The layout must keep the value text id present
    // as well as the row id, even if the row is nested differently.
    target.rlWalletBalanceRow = Utils.findRequiredViewAsType(source, R.id.rl_finish_wallet_balance_row, "field 'rlWalletBalanceRow'", RelativeLayout.class);
    target.tvFinishWalletRemain = Utils.findRequiredViewAsType(source, R.id.tv_finish_wallet_remain, "field 'tvFinishWalletRemain'", TextView.class);
    target.btnFinishBiking = Utils.findRequiredViewAsType(source, R.id.btn_finish_biking, "field 'btnFinishBiking'", Button.class);
    target.rlCouponRow = Utils.findRequiredViewAsType(source, R.id.rl_finish_wallet_coupon_row, "field 'rlCouponRow'", RelativeLayout.class);
    target.tvLeftFreeCardCount = Utils.findRequiredViewAsType(source, R.id.tv_finish_wallet_free_card_count, "field 'tvLeftFreeCardCount'", TextView.class);
    target.rlDayPassRow = Utils.findRequiredViewAsType(source, R.id.rl_finish_wallet_day_pass_row, "field 'rlDayPassRow'", RelativeLayout.class);
    target.tvDayPassExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_finish_wallet_day_pass_expiry_date, "field 'tvDayPassExpiryDate'", TextView.class);
  }

  @Override
  public void unbind() {
    FinishBikingActivity target = this.target;
    // The local copy lets the fields be cleared after this.target is nulled. A repeated unbind
    // then throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvFinishFee = null;
    target.tvFinishTime = null;
    target.rlWalletBalanceRow = null;
    target.tvFinishWalletRemain = null;
    target.btnFinishBiking = null;
    target.rlCouponRow = null;
    target.tvLeftFreeCardCount = null;
    target.rlDayPassRow = null;
    target.tvDayPassExpiryDate = null;
  }
}
