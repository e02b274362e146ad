/*
 * Attaches a DepositVerificationFragment's deposit account label, payment radio group, Stripe
 * radio button, deposit button and protocol label to its fields, then nulls them in unbind().
 * Lookups run inside the given root view and throw when an ID is absent or the view's class does
 * not match.
 */
package com.lorvara.bike.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class DepositVerificationFragment_ViewBinding implements Unbinder {
  private DepositVerificationFragment target;

  public DepositVerificationFragment_ViewBinding(DepositVerificationFragment target, View source) {
    this.target = target;

    target.tvDepositAccount = Utils.findRequiredViewAsType(source, R.id.tv_verification_fragment_deposit_account, "field 'tvDepositAccount'", TextView.class);
    target.rgPayment = Utils.findRequiredViewAsType(source, R.id.rg_payment, "field 'rgPayment'", RadioGroup.class);
    // The radio button is bound on its own as well as through its group, so rb_stripe_pay must
    // exist even though rg_payment is also required.
    target.rbStripePay = Utils.findRequiredViewAsType(source, R.id.rb_stripe_pay, "field 'rbStripePay'", RadioButton.class);
    target.btnDeposit = Utils.findRequiredViewAsType(source, R.id.btn_deposit, "field 'btnDeposit'", Button.class);
    target.tvDepositProtocol = Utils.findRequiredViewAsType(source, R.id.tv_deposit_protocol, "field 'tvDepositProtocol'", TextView.class);
  }

  @Override
  public void unbind() {
    DepositVerificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDepositAccount = null;
    target.rgPayment = null;
    target.rbStripePay = null;
    target.btnDeposit = null;
    target.tvDepositProtocol = null;
  }
}
