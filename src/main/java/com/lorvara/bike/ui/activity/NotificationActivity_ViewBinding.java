/*
 * Binds the notification screen's plan name, payment method and paid amount texts and its OK
 * button to the activity, and clears them on unbind.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  public NotificationActivity_ViewBinding(NotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    // Unlike most screens here, no toolbar is looked up, so the layout needs only these four ids.
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.plan_name, "field 'tvPlanName'", TextView.class);
    target.tvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.payment_method, "field 'tvPaymentMethod'", TextView.class);
    target.tvPaidAmount = Utils.findRequiredViewAsType(source, R.id.paid_amount, "field 'tvPaidAmount'", TextView.class);
    target.mButtonOk = Utils.findRequiredViewAsType(source, R.id.buttonOk, "field 'mButtonOk'", Button.class);
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // A null target means unbind already ran; the exception keeps a double release from passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlanName = null;
    target.tvPaymentMethod = null;
    target.tvPaidAmount = null;
    target.mButtonOk = null;
  }
}
