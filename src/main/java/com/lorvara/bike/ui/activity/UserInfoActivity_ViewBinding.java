/*
 * Binds the profile screen's toolbar, avatar, nickname, credit value, info list and logout row
 * onto the activity's fields by id, then clears them in unbind. Every lookup is required and
 * typed. A layout that lacks any of these views, or holds one of another class, makes construction
 * throw before the later fields are set.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_user_info, "field 'toolbar'", Toolbar.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_info_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_info_nick_name, "field 'tvNickName'", TextView.class);
    target.tvUserCreditValue = Utils.findRequiredViewAsType(source, R.id.tv_user_credit_value, "field 'tvUserCreditValue'", TextView.class);
    target.lvUserInfo = Utils.findRequiredViewAsType(source, R.id.lv_user_info, "field 'lvUserInfo'", ListView.class);
    target.rlUserLogout = Utils.findRequiredViewAsType(source, R.id.rl_user_logout, "field 'rlUserLogout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reading the field into a local and nulling it first makes the binding single-use; the fields
    // below are then released so the activity stops referencing the views.
    this.target = null;

    target.toolbar = null;
    target.ivUserAvatar = null;
    target.tvNickName = null;
    target.tvUserCreditValue = null;
    target.lvUserInfo = null;
    target.rlUserLogout = null;
  }
}
