/*
 * Binds the recharge-detail list and its empty-state placeholder from a RechargeDetailFragment's
 * view to its fields, in the same way as the consume-detail binding, and releases both on
 * unbind().
 */
package com.lorvara.bike.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;
import com.lorvara.bike.ui.widget.LoadMoreListView;

public class RechargeDetailFragment_ViewBinding implements Unbinder {
  private RechargeDetailFragment target;

  public RechargeDetailFragment_ViewBinding(RechargeDetailFragment target, View source) {
    this.target = target;

    target.lvRechargeDetail = Utils.findRequiredViewAsType(source, R.id.lv_wallet_recharge_detail, "field 'lvRechargeDetail'", LoadMoreListView.class);
    target.llNoRechargeDetail = Utils.findRequiredViewAsType(source, R.id.ll_no_recharge_detail_place_holder, "field 'llNoRechargeDetail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RechargeDetailFragment target = this.target;
    // Guards against a repeated unbind(): target is nulled just below, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvRechargeDetail = null;
    target.llNoRechargeDetail = null;
  }
}
