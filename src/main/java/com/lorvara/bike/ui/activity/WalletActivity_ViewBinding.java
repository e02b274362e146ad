/*
 * Binds the wallet screen's toolbar, balance text and options list, an AdaptListView, to the
 * activity and nulls them on unbind.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;
import com.lorvara.bike.ui.widget.AdaptListView;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  public WalletActivity_ViewBinding(WalletActivity target) {
    // Passes the decor view, so lookups search the full window hierarchy, toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_wallet, "field 'toolbar'", Toolbar.class);
    target.tvBalanceNumber = Utils.findRequiredViewAsType(source, R.id.tv_balance_number, "field 'tvBalanceNumber'", TextView.class);
    target.lvOptions = Utils.findRequiredViewAsType(source, R.id.lv_wallet_options, "field 'lvOptions'", AdaptListView.class);
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the binder holds nothing, so a second unbind throws above instead of nulling
    // the fields twice.
    this.target = null;

    target.toolbar = null;
    target.tvBalanceNumber = null;
    target.lvOptions = null;
  }
}
