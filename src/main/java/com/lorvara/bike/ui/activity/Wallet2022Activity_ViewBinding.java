/*
 * Binds fifteen wallet views onto the activity's fields by resource id and clears them in unbind.
 * They cover the ticket and balance amounts, the free-ride pass block and the buttons for top-up
 * records, cards and coupons. Fields are filled in the order written, and the first required view
 * that is missing or of the wrong class throws, leaving every field after it unset. The
 * one-argument constructor searches the window's decor view, so it belongs after the content view
 * is set, and unbind works once per binding.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class Wallet2022Activity_ViewBinding implements Unbinder {
  private Wallet2022Activity target;

  public Wallet2022Activity_ViewBinding(Wallet2022Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Wallet2022Activity_ViewBinding(Wallet2022Activity target, View source) {
    this.target = target;

    // This uses a plain toolbar id, so the lookup takes the first view with that id that the
    // search reaches in the tree.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.logoFwd = Utils.findRequiredViewAsType(source, R.id.icon_fwd_bike_ticket, "field 'logoFwd'", ImageView.class);
    target.tvBikeTicketAmount = Utils.findRequiredViewAsType(source, R.id.bike_ticket_amount, "field 'tvBikeTicketAmount'", TextView.class);
    target.tvBikeTicketExpiryDate = Utils.findRequiredViewAsType(source, R.id.bike_ticket_expiry_date, "field 'tvBikeTicketExpiryDate'", TextView.class);
    target.tvBalanceNumber = Utils.findRequiredViewAsType(source, R.id.balance_amount, "field 'tvBalanceNumber'", TextView.class);
    target.vFreeRidePass = Utils.findRequiredViewAsType(source, R.id.free_ride_pass, "field 'vFreeRidePass'", ConstraintLayout.class);
    target.tvFreeRidePassExpiryDate = Utils.findRequiredViewAsType(source, R.id.free_ride_pass_expiry_date, "field 'tvFreeRidePassExpiryDate'", TextView.class);
    target.tvFreeRidePassDayCount = Utils.findRequiredViewAsType(source, R.id.free_ride_pass_day_count, "field 'tvFreeRidePassDayCount'", TextView.class);
    target.tvFreeRidePackageName = Utils.findRequiredViewAsType(source, R.id.free_ride_package_name, "field 'tvFreeRidePackageName'", TextView.class);
    // The top-up record, card list and coupon list entries are bound as ConstraintLayout rows,
    // while the buy, add-card and redeem entries are Buttons; the layout must match these classes
    // or the cast fails.
    target.btnTopUpRecordList = Utils.findRequiredViewAsType(source, R.id.btn_top_up_record_list, "field 'btnTopUpRecordList'", ConstraintLayout.class);
    target.btnBuyTicket = Utils.findRequiredViewAsType(source, R.id.btn_buy_bike_ticket, "field 'btnBuyTicket'", Button.class);
    target.btnCreditCardList = Utils.findRequiredViewAsType(source, R.id.btn_credit_card_list, "field 'btnCreditCardList'", ConstraintLayout.class);
    target.btnAddCreditCard = Utils.findRequiredViewAsType(source, R.id.btn_add_credit_card, "field 'btnAddCreditCard'", Button.class);
    target.btnCouponList = Utils.findRequiredViewAsType(source, R.id.btn_coupon_list, "field 'btnCouponList'", ConstraintLayout.class);
    target.btnRedeemCoupon = Utils.findRequiredViewAsType(source, R.id.btn_redeem_coupon, "field 'btnRedeemCoupon'", Button.class);
  }

  @Override
  public void unbind() {
    Wallet2022Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target before the fields means a second unbind throws rather than
    // repeating the clearing.
    this.target = null;

    target.toolbar = null;
    target.logoFwd = null;
    target.tvBikeTicketAmount = null;
    target.tvBikeTicketExpiryDate = null;
    target.tvBalanceNumber = null;
    target.vFreeRidePass = null;
    target.tvFreeRidePassExpiryDate = null;
    target.tvFreeRidePassDayCount = null;
    target.tvFreeRidePackageName = null;
    target.btnTopUpRecordList = null;
    target.btnBuyTicket = null;
    target.btnCreditCardList = null;
    target.btnAddCreditCard = null;
    target.btnCouponList = null;
    target.btnRedeemCoupon = null;
  }
}
