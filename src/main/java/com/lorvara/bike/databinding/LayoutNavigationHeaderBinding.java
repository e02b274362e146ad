/*
 * Wraps the view tree of the layout_navigation_header layout so callers reach its avatar, settings
 * icon, nickname and badge views through typed fields instead of id lookups. Both inflate
 * overloads build the tree and pass its root to bind. bind finds each required child by id, throws
 * at the first absent one and otherwise hands them all to the private constructor. The root is
 * stored as both rootView and navigationHeaderContainer.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class LayoutNavigationHeaderBinding implements ViewBinding {
  /**
   * The root view of this class
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView badgeTester;

  @NonNull
  public final ImageView ivHeaderSettingsIcon;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final RelativeLayout navigationHeaderContainer;

  @NonNull
  public final TextView tvNavigationUserNickName;

  private LayoutNavigationHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView badgeTester, @NonNull ImageView ivHeaderSettingsIcon,
      @NonNull ImageView ivUserAvatar, @NonNull RelativeLayout navigationHeaderContainer,
      @NonNull TextView tvNavigationUserNickName) {
    this.rootView = rootView;
    this.badgeTester = badgeTester;
    this.ivHeaderSettingsIcon = ivHeaderSettingsIcon;
    this.ivUserAvatar = ivUserAvatar;
    this.navigationHeaderContainer = navigationHeaderContainer;
    this.tvNavigationUserNickName = tvNavigationUserNickName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the layout's own root instead of parent, and
    // bind needs that root; parent is still passed so the inflater can give that root layout
    // parameters.
    View root = inflater.inflate(R.layout.layout_navigation_header, parent, false);
    // When attachToParent is true the caller must pass a non-null parent, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.badge_tester;
      TextView badgeTester = ViewBindings.findChildViewById(rootView, id);
      if (badgeTester == null) {
        break missingId;
      }

      id = R.id.iv_header_settings_icon;
      ImageView ivHeaderSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderSettingsIcon == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      // This is a cast rather than a lookup, so this step never takes the missing-id branch; a
      // root that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout navigationHeaderContainer = (RelativeLayout) rootView;

      id = R.id.tv_navigation_user_nick_name;
      TextView tvNavigationUserNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigationUserNickName == null) {
        break missingId;
      }

      return new LayoutNavigationHeaderBinding((RelativeLayout) rootView, badgeTester,
          ivHeaderSettingsIcon, ivUserAvatar, navigationHeaderContainer, tvNavigationUserNickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
