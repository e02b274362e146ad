/*
 * Binds the recharge screen's toolbar, recharge button, tag list, agreement checkbox and protocol
 * text to their views, and nulls them on unbind. All five are required lookups. A layout missing
 * any of these ids throws during construction.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Needs the content view already set, since the decor view is searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_recharge, "field 'toolbar'", Toolbar.class);
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge_now, "field 'btnRecharge'", Button.class);
    target.rvRechargeTags = Utils.findRequiredViewAsType(source, R.id.rv_recharge_tags, "field 'rvRechargeTags'", RecyclerView.class);
    // The package-recharge binding uses this checkbox id too. Lookups are limited to the given
    // source view, so each screen gets its own checkbox.
    target.ckbAgreeTnc = Utils.findRequiredViewAsType(source, R.id.ckb_agree_tnc, "field 'ckbAgreeTnc'", CheckBox.class);
    target.tvRechargeProtocol = Utils.findRequiredViewAsType(source, R.id.tv_recharge_protocol, "field 'tvRechargeProtocol'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // A repeated unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btnRecharge = null;
    target.rvRechargeTags = null;
    target.ckbAgreeTnc = null;
    target.tvRechargeProtocol = null;
  }
}
