/*
 * Sets the deposit screen's toolbar, balance text and refund view on the activity from one view
 * tree, and sets them back to null on unbind.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class DepositActivity_ViewBinding implements Unbinder {
  private DepositActivity target;

  public DepositActivity_ViewBinding(DepositActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DepositActivity_ViewBinding(DepositActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_deposit, "field 'toolbar'", Toolbar.class);
    target.tvBalanceNumber = Utils.findRequiredViewAsType(source, R.id.tv_deposit_account, "field 'tvBalanceNumber'", TextView.class);
    // The refund view is cast to TextView, so any TextView subclass under this id, a Button
    // included, passes the type check.
    target.btnRefund = Utils.findRequiredViewAsType(source, R.id.btn_refund_deposit, "field 'btnRefund'", TextView.class);
  }

  @Override
  public void unbind() {
    DepositActivity target = this.target;
    // Calling unbind twice throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvBalanceNumber = null;
    target.btnRefund = null;
  }
}
