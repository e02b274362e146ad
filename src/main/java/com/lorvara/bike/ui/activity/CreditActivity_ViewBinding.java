/*
 * Binds the credit screen's toolbar, its load-more list and the placeholder shown when there is no
 * content into the activity, and clears them on unbind.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;
import com.lorvara.bike.ui.widget.LoadMoreListView;

public class CreditActivity_ViewBinding implements Unbinder {
  private CreditActivity target;

  public CreditActivity_ViewBinding(CreditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreditActivity_ViewBinding(CreditActivity target, View source) {
    this.target = target;

    // The lookups run in order, so if one id is missing, the fields above it are already set and
    // the rest stay unset when the exception leaves the constructor.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_credit, "field 'toolbar'", Toolbar.class);
    target.lvCredit = Utils.findRequiredViewAsType(source, R.id.lv_credit, "field 'lvCredit'", LoadMoreListView.class);
    target.llNoContentContainer = Utils.findRequiredViewAsType(source, R.id.ll_no_credit_detail_place_holder, "field 'llNoContentContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lvCredit = null;
    target.llNoContentContainer = null;
  }
}
