/*
 * Binds the activity_user_info layout, whose root is a RelativeLayout, to typed fields for an
 * avatar ImageView, an AdaptListView, the rl_user_logout RelativeLayout, a toolbar and two
 * TextViews. Both inflate overloads end in bind. bind finds each of the six children by id in a
 * fixed order, then either returns the binding or throws, naming the first id it could not find.
 * getRoot hands back the RelativeLayout root.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;
import com.lorvara.bike.ui.widget.AdaptListView;

public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * Typed RelativeLayout, unlike the ConstraintLayout roots of the shopping, subscription and
   * guide bindings; getRoot's return type follows it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivUserInfoAvatar;

  /**
   * AdaptListView comes from the app's widget package; bind requires the view under lv_user_info
   * to be of that type or a subclass.
   */
  @NonNull
  public final AdaptListView lvUserInfo;

  @NonNull
  public final RelativeLayout rlUserLogout;

  @NonNull
  public final Toolbar toolbarUserInfo;

  @NonNull
  public final TextView tvUserCreditValue;

  @NonNull
  public final TextView tvUserInfoNickName;

  private ActivityUserInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivUserInfoAvatar, @NonNull AdaptListView lvUserInfo,
      @NonNull RelativeLayout rlUserLogout, @NonNull Toolbar toolbarUserInfo,
      @NonNull TextView tvUserCreditValue, @NonNull TextView tvUserInfoNickName) {
    this.rootView = rootView;
    this.ivUserInfoAvatar = ivUserInfoAvatar;
    this.lvUserInfo = lvUserInfo;
    this.rlUserLogout = rlUserLogout;
    this.toolbarUserInfo = toolbarUserInfo;
    this.tvUserCreditValue = tvUserCreditValue;
    this.tvUserInfoNickName = tvUserInfoNickName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using attachToRoot false, then a manual addView, keeps bind working on the inflated root
    // itself whichever way the caller asks to attach; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The first miss wins. With the avatar and list present but rl_user_logout missing, the
      // message names rl_user_logout, and the toolbar and both text views are never searched.
      id = R.id.iv_user_info_avatar;
      ImageView ivUserInfoAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserInfoAvatar == null) {
        break missingId;
      }

      id = R.id.lv_user_info;
      AdaptListView lvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (lvUserInfo == null) {
        break missingId;
      }

      id = R.id.rl_user_logout;
      RelativeLayout rlUserLogout = ViewBindings.findChildViewById(rootView, id);
      if (rlUserLogout == null) {
        break missingId;
      }

      id = R.id.toolbar_user_info;
      Toolbar toolbarUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_user_credit_value;
      TextView tvUserCreditValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCreditValue == null) {
        break missingId;
      }

      id = R.id.tv_user_info_nick_name;
      TextView tvUserInfoNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfoNickName == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout without a check, so a layout whose root has another
      // type fails here with ClassCastException.
      return new ActivityUserInfoBinding((RelativeLayout) rootView, ivUserInfoAvatar, lvUserInfo,
          rlUserLogout, toolbarUserInfo, tvUserCreditValue, tvUserInfoNickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
