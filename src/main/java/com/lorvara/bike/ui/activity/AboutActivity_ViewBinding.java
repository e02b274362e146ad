/*
 * Looks up the about screen's toolbar, info list and two text views in a view tree and stores them
 * in the activity's fields, then clears those fields again on unbind. The binder keeps the
 * activity only between construction and the first unbind call, and a second unbind fails.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;
import com.lorvara.bike.ui.widget.AdaptListView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view, so the content view must already be set or each lookup below
    // fails.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_about, "field 'toolbar'", Toolbar.class);
    target.lvAboutInfo = Utils.findRequiredViewAsType(source, R.id.lv_about_info, "field 'lvAboutInfo'", AdaptListView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_about_version_name, "field 'tvVersionName'", TextView.class);
    target.tvCopyright = Utils.findRequiredViewAsType(source, R.id.tv_about_copy_right, "field 'tvCopyright'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lvAboutInfo = null;
    target.tvVersionName = null;
    target.tvCopyright = null;
  }
}
