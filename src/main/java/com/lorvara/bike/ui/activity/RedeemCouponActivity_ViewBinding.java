/*
 * Binds the coupon-redeem screen's toolbar, code input and exchange button to their views, and
 * nulls them on unbind. The one-argument constructor needs the content view already set. A missing
 * id or a wrong view type throws during construction.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class RedeemCouponActivity_ViewBinding implements Unbinder {
  private RedeemCouponActivity target;

  public RedeemCouponActivity_ViewBinding(RedeemCouponActivity target) {
    // The decor view is the search root, so this must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public RedeemCouponActivity_ViewBinding(RedeemCouponActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_biking_exchange_coupon, "field 'toolbar'", Toolbar.class);
    target.edtCouponCode = Utils.findRequiredViewAsType(source, R.id.et_exchange_coupon_code, "field 'edtCouponCode'", EditText.class);
    target.btnExchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange_coupon, "field 'btnExchange'", Button.class);
  }

  @Override
  public void unbind() {
    RedeemCouponActivity target = this.target;
    // Only the first unbind clears the fields; any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.edtCouponCode = null;
    target.btnExchange = null;
  }
}
