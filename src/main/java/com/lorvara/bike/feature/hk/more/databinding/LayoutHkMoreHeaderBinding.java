/*
 * Binds the navigation header of the more screen: a RelativeLayout root, exposed again as
 * hkMoreNavigationHeaderContainer, holding a tester badge TextView, a settings icon, a user avatar
 * and a nickname TextView. Inflate builds the tree from R.layout.layout_hk_more_header, and bind
 * looks up the four children in order, throwing with the first missing one's resource name.
 */
package com.lorvara.bike.feature.hk.more.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.hk.more.R;

public final class LayoutHkMoreHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView hkMoreBadgeTester;

  @NonNull
  public final ImageView hkMoreIvHeaderSettingsIcon;

  @NonNull
  public final ImageView hkMoreIvUserAvatar;

  @NonNull
  public final RelativeLayout hkMoreNavigationHeaderContainer;

  @NonNull
  public final TextView hkMoreTvNavigationUserNickName;

  private LayoutHkMoreHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView hkMoreBadgeTester, @NonNull ImageView hkMoreIvHeaderSettingsIcon,
      @NonNull ImageView hkMoreIvUserAvatar, @NonNull RelativeLayout hkMoreNavigationHeaderContainer,
      @NonNull TextView hkMoreTvNavigationUserNickName) {
    this.rootView = rootView;
    this.hkMoreBadgeTester = hkMoreBadgeTester;
    this.hkMoreIvHeaderSettingsIcon = hkMoreIvHeaderSettingsIcon;
    this.hkMoreIvUserAvatar = hkMoreIvUserAvatar;
    this.hkMoreNavigationHeaderContainer = hkMoreNavigationHeaderContainer;
    this.hkMoreTvNavigationUserNickName = hkMoreTvNavigationUserNickName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHkMoreHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHkMoreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the header root; an attachToParent of true adds it
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_hk_more_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHkMoreHeaderBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The order is badge, settings icon, avatar, nickname: with the avatar and nickname both
      // missing, the message names hk_more_iv_user_avatar.
      id = R.id.hk_more_badge_tester;
      TextView hkMoreBadgeTester = ViewBindings.findChildViewById(rootView, id);
      if (hkMoreBadgeTester == null) {
        break missingId;
      }

      id = R.id.hk_more_iv_header_settings_icon;
      ImageView hkMoreIvHeaderSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (hkMoreIvHeaderSettingsIcon == null) {
        break missingId;
      }

      id = R.id.hk_more_iv_user_avatar;
      ImageView hkMoreIvUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (hkMoreIvUserAvatar == null) {
        break missingId;
      }

      // The container is the root itself; this cast runs only after the first three lookups
      // succeed and leaves id unchanged, so a later missing nickname still reports its own id.
      RelativeLayout hkMoreNavigationHeaderContainer = (RelativeLayout) rootView;

      id = R.id.hk_more_tv_navigation_user_nick_name;
      TextView hkMoreTvNavigationUserNickName = ViewBindings.findChildViewById(rootView, id);
      if (hkMoreTvNavigationUserNickName == null) {
        break missingId;
      }

      // rootView and hkMoreNavigationHeaderContainer are one object, so changes made through
      // either field affect the same RelativeLayout.
      return new LayoutHkMoreHeaderBinding((RelativeLayout) rootView, hkMoreBadgeTester,
          hkMoreIvHeaderSettingsIcon, hkMoreIvUserAvatar, hkMoreNavigationHeaderContainer,
          hkMoreTvNavigationUserNickName);
    }
    // For example, a header with no badge view stops at the first check, and the message ends in
    // id/hk_more_badge_tester.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
