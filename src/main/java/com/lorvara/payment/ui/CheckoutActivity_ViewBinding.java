/*
 * Butter Knife binding that fills CheckoutActivity's toolbar, summary text, amount text and
 * checkout button fields from the layout and nulls them again in unbind. Each lookup is required,
 * so the content view must already be set or construction throws.
 */
package com.lorvara.payment.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class CheckoutActivity_ViewBinding implements Unbinder {
  private CheckoutActivity target;

  @UiThread
  public CheckoutActivity_ViewBinding(CheckoutActivity target) {
    // The window's decor view is the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckoutActivity_ViewBinding(CheckoutActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_payment_checkout, "field 'mToolbar'", Toolbar.class);
    target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.payment_summary, "field 'mTvSummary'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.payment_total_amount, "field 'mTvAmount'", TextView.class);
    target.mCheckoutButton = Utils.findRequiredViewAsType(source, R.id.button_checkout, "field 'mCheckoutButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutActivity target = this.target;
    // target is nulled before the fields, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvSummary = null;
    target.mTvAmount = null;
    target.mCheckoutButton = null;
  }
}
