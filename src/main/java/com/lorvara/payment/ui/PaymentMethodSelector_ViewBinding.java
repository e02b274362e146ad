/*
 * Butter Knife binding for PaymentMethodSelector: it looks up one radio group, seven radio buttons
 * and seven row layouts, a button and a row per payment option, and stores them in the target's
 * fields. Every lookup is required, so source must hold all fifteen ids with matching view types
 * or construction throws. unbind clears the same fields and may run only once.
 */
package com.lorvara.payment.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class PaymentMethodSelector_ViewBinding implements Unbinder {
  private PaymentMethodSelector target;

  @UiThread
  public PaymentMethodSelector_ViewBinding(PaymentMethodSelector target, View source) {
    this.target = target;

    target.rgPayment = Utils.findRequiredViewAsType(source, R.id.rg_payment, "field 'rgPayment'", RadioGroup.class);
    target.rbStripePay = Utils.findRequiredViewAsType(source, R.id.rb_stripe_pay, "field 'rbStripePay'", RadioButton.class);
    target.rbStripeGPay = Utils.findRequiredViewAsType(source, R.id.rb_stripe_gpay, "field 'rbStripeGPay'", RadioButton.class);
    target.rbPayMe = Utils.findRequiredViewAsType(source, R.id.rb_payme, "field 'rbPayMe'", RadioButton.class);
    target.rbAlipayHK = Utils.findRequiredViewAsType(source, R.id.rb_alipayhk, "field 'rbAlipayHK'", RadioButton.class);
    target.rbWeChatPay = Utils.findRequiredViewAsType(source, R.id.rb_wechat_pay, "field 'rbWeChatPay'", RadioButton.class);
    target.rbPayOnSite = Utils.findRequiredViewAsType(source, R.id.rb_pay_on_site, "field 'rbPayOnSite'", RadioButton.class);
    target.rbPayFree = Utils.findRequiredViewAsType(source, R.id.rb_pay_free, "field 'rbPayFree'", RadioButton.class);
    target.rlStripePay = Utils.findRequiredViewAsType(source, R.id.rl_stripe_pay, "field 'rlStripePay'", RelativeLayout.class);
    target.rlStripeGPay = Utils.findRequiredViewAsType(source, R.id.rl_stripe_gpay, "field 'rlStripeGPay'", RelativeLayout.class);
    target.rlPayMe = Utils.findRequiredViewAsType(source, R.id.rl_payme, "field 'rlPayMe'", RelativeLayout.class);
    target.rlAlipayHK = Utils.findRequiredViewAsType(source, R.id.rl_alipayhk, "field 'rlAlipayHK'", RelativeLayout.class);
    target.rlWeChatPay = Utils.findRequiredViewAsType(source, R.id.rl_wechat_pay, "field 'rlWeChatPay'", RelativeLayout.class);
    target.rlPayOnSite = Utils.findRequiredViewAsType(source, R.id.rl_pay_on_site, "field 'rlPayOnSite'", RelativeLayout.class);
    target.rlPayFree = Utils.findRequiredViewAsType(source, R.id.rl_pay_free, "field 'rlPayFree'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentMethodSelector target = this.target;
    // Guards against a second unbind: this.target is nulled on the first call, so any later call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the selector's references to these views, so a selector that
    // outlives its layout no longer keeps the old view tree reachable.
    target.rgPayment = null;
    target.rbStripePay = null;
    target.rbStripeGPay = null;
    target.rbPayMe = null;
    target.rbAlipayHK = null;
    target.rbWeChatPay = null;
    target.rbPayOnSite = null;
    target.rbPayFree = null;
    target.rlStripePay = null;
    target.rlStripeGPay = null;
    target.rlPayMe = null;
    target.rlAlipayHK = null;
    target.rlWeChatPay = null;
    target.rlPayOnSite = null;
    target.rlPayFree = null;
  }
}
