/*
 * Binds the recharge-package screen's toolbar, package list, pay button, protocol text and
 * agreement checkbox, and clears them on unbind. The quoted names in each lookup follow the field
 * names exactly, including the m prefix on three of them. This keeps error messages pointing at
 * the right field.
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

public class RechargePackagesActivity_ViewBinding implements Unbinder {
  private RechargePackagesActivity target;

  public RechargePackagesActivity_ViewBinding(RechargePackagesActivity target) {
    // Searches the activity window, so it must be called after the content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  public RechargePackagesActivity_ViewBinding(RechargePackagesActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_recharge_package, "field 'mToolbar'", Toolbar.class);
    target.mRechargePackageRecyclerView = Utils.findRequiredViewAsType(source, R.id.recharge_package_list, "field 'mRechargePackageRecyclerView'", RecyclerView.class);
    target.mPayButton = Utils.findRequiredViewAsType(source, R.id.recharge_package_pay_button, "field 'mPayButton'", Button.class);
    target.tvRechargeProtocol = Utils.findRequiredViewAsType(source, R.id.tv_recharge_package_protocol, "field 'tvRechargeProtocol'", TextView.class);
    // The same checkbox id appears in the plain recharge screen's binding. It is resolved
    // separately within this screen's source view.
    target.ckbAgreeTnc = Utils.findRequiredViewAsType(source, R.id.ckb_agree_tnc, "field 'ckbAgreeTnc'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RechargePackagesActivity target = this.target;
    // Guards against clearing twice; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRechargePackageRecyclerView = null;
    target.mPayButton = null;
    target.tvRechargeProtocol = null;
    target.ckbAgreeTnc = null;
  }
}
