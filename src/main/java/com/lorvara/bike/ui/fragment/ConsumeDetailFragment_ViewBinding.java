/*
 * Binds the consume-detail list and the empty-state placeholder of a ConsumeDetailFragment's view
 * to its fields and clears them on unbind(), which throws if called a second time.
 */
package com.lorvara.bike.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;
import com.lorvara.bike.ui.widget.LoadMoreListView;

public class ConsumeDetailFragment_ViewBinding implements Unbinder {
  private ConsumeDetailFragment target;

  public ConsumeDetailFragment_ViewBinding(ConsumeDetailFragment target, View source) {
    this.target = target;

    // The field is typed as LoadMoreListView, so the view with this ID must be that widget or a
    // subclass; otherwise the lookup throws.
    target.lvConsumeDetail = Utils.findRequiredViewAsType(source, R.id.lv_wallet_consume_detail, "field 'lvConsumeDetail'", LoadMoreListView.class);
    target.llNoConsumeDetail = Utils.findRequiredViewAsType(source, R.id.ll_no_consume_detail_place_holder, "field 'llNoConsumeDetail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConsumeDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvConsumeDetail = null;
    target.llNoConsumeDetail = null;
  }
}
