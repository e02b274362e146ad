/*
 * Binds ActivityCenterActivity's three annotated view fields by id and clears them again in
 * unbind. findRequiredViewAsType fails when a view is missing or has another type, and the quoted
 * field description names the field in that error.
 */
package com.lorvara.bike.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;
import com.lorvara.bike.ui.widget.AdaptListView;

public class ActivityCenterActivity_ViewBinding implements Unbinder {

  private ActivityCenterActivity target;

  @UiThread
  public ActivityCenterActivity_ViewBinding(ActivityCenterActivity target) {
    // Binding from the decor view means setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCenterActivity_ViewBinding(ActivityCenterActivity target, View source) {
    this.target = target;

    target.toolbar = Utils
        .findRequiredViewAsType(source, R.id.toolbar_activity_center, "field 'toolbar'",
            Toolbar.class);
    target.lvActivityList = Utils
        .findRequiredViewAsType(source, R.id.lv_activity_list, "field 'lvActivityList'",
            AdaptListView.class);
    target.llNoActivityContent = Utils.findRequiredViewAsType(source,
        R.id.ll_no_activity_place_holder,
        "field 'llNoActivityContent'",
        LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ActivityCenterActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lvActivityList = null;
    target.llNoActivityContent = null;
  }
}
