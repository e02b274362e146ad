/*
 * Binds the card-list screen's toolbar, list, empty-state placeholder, loading bar and delete-tip
 * text to their views, and clears them on unbind. Construction with only the activity must follow
 * setContentView. unbind may run once.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;
import com.lorvara.bike.ui.widget.AdaptListView;

public class MyCardActivity_ViewBinding implements Unbinder {
  private MyCardActivity target;

  public MyCardActivity_ViewBinding(MyCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCardActivity_ViewBinding(MyCardActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_my_card_list, "field 'toolbar'", Toolbar.class);
    // AdaptListView is the app's own list widget. The layout must declare this class or a subclass
    // for the typed lookup to succeed.
    target.lvCardList = Utils.findRequiredViewAsType(source, R.id.lv_card_list, "field 'lvCardList'", AdaptListView.class);
    target.llNoCard = Utils.findRequiredViewAsType(source, R.id.ll_no_card_place_holder, "field 'llNoCard'", LinearLayout.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading_card_list, "field 'pbLoading'", ProgressBar.class);
    target.tvDeleteTips = Utils.findRequiredViewAsType(source, R.id.tv_delete_card_tips, "field 'tvDeleteTips'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCardActivity target = this.target;
    // The guard turns a double unbind into an exception rather than a silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lvCardList = null;
    target.llNoCard = null;
    target.pbLoading = null;
    target.tvDeleteTips = null;
  }
}
