/*
 * Gives typed access to the parts of a navigation drawer header: an avatar image, username and
 * userid text views, two badge text views, a FlexboxLayout badge container and the nested layouts
 * around them. Both inflate overloads build the tree and hand it to bind. bind casts the root,
 * then looks up nine children in a fixed order and throws at the first one that is absent. The
 * resulting object only holds references and sets no text or visibility, so callers fill the views
 * after binding.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.lorvara.bike.R;

public final class HeaderNavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns it from the cast root rather than
   * from a child lookup.
   */
  @NonNull
  public final ConstraintLayout navigationHeader;

  @NonNull
  public final ShapeableImageView navigationHeaderAvatar;

  @NonNull
  public final TextView navigationHeaderBadgeAdmin;

  @NonNull
  public final FlexboxLayout navigationHeaderBadgeContainer;

  @NonNull
  public final TextView navigationHeaderBadgeTester;

  @NonNull
  public final ConstraintLayout navigationHeaderUserContainer;

  @NonNull
  public final ConstraintLayout navigationHeaderUserInfo;

  @NonNull
  public final TextView navigationHeaderUserid;

  @NonNull
  public final LinearLayout navigationHeaderUseridContainer;

  @NonNull
  public final TextView navigationHeaderUsername;

  private HeaderNavigationDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout navigationHeader,
      @NonNull ShapeableImageView navigationHeaderAvatar,
      @NonNull TextView navigationHeaderBadgeAdmin,
      @NonNull FlexboxLayout navigationHeaderBadgeContainer,
      @NonNull TextView navigationHeaderBadgeTester,
      @NonNull ConstraintLayout navigationHeaderUserContainer,
      @NonNull ConstraintLayout navigationHeaderUserInfo, @NonNull TextView navigationHeaderUserid,
      @NonNull LinearLayout navigationHeaderUseridContainer,
      @NonNull TextView navigationHeaderUsername) {
    this.rootView = rootView;
    this.navigationHeader = navigationHeader;
    this.navigationHeaderAvatar = navigationHeaderAvatar;
    this.navigationHeaderBadgeAdmin = navigationHeaderBadgeAdmin;
    this.navigationHeaderBadgeContainer = navigationHeaderBadgeContainer;
    this.navigationHeaderBadgeTester = navigationHeaderBadgeTester;
    this.navigationHeaderUserContainer = navigationHeaderUserContainer;
    this.navigationHeaderUserInfo = navigationHeaderUserInfo;
    this.navigationHeaderUserid = navigationHeaderUserid;
    this.navigationHeaderUseridContainer = navigationHeaderUseridContainer;
    this.navigationHeaderUsername = navigationHeaderUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params from the header's root are not resolved against a container.
    // The caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout params here; attachment happens below, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.header_navigation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderNavigationDrawerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; its id is reported below.
    int id;
    missingId: {
      // The root is the header container itself, so it is cast rather than searched for.
      // findChildViewById searches only the root's children and would not match the root's own id.
      // A root that is not a ConstraintLayout throws ClassCastException here, before any lookup.
      ConstraintLayout navigationHeader = (ConstraintLayout) rootView;

      id = R.id.navigation_header_avatar;
      // The generic lookup result is cast to the declared type, so a child with this id but a
      // different view class throws ClassCastException instead of counting as missing.
      ShapeableImageView navigationHeaderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderAvatar == null) {
        break missingId;
      }

      id = R.id.navigation_header_badge_admin;
      TextView navigationHeaderBadgeAdmin = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderBadgeAdmin == null) {
        break missingId;
      }

      id = R.id.navigation_header_badge_container;
      FlexboxLayout navigationHeaderBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderBadgeContainer == null) {
        break missingId;
      }

      id = R.id.navigation_header_badge_tester;
      TextView navigationHeaderBadgeTester = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderBadgeTester == null) {
        break missingId;
      }

      id = R.id.navigation_header_user_container;
      ConstraintLayout navigationHeaderUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderUserContainer == null) {
        break missingId;
      }

      id = R.id.navigation_header_user_info;
      ConstraintLayout navigationHeaderUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderUserInfo == null) {
        break missingId;
      }

      id = R.id.navigation_header_userid;
      TextView navigationHeaderUserid = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderUserid == null) {
        break missingId;
      }

      id = R.id.navigation_header_userid_container;
      LinearLayout navigationHeaderUseridContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderUseridContainer == null) {
        break missingId;
      }

      id = R.id.navigation_header_username;
      TextView navigationHeaderUsername = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeaderUsername == null) {
        break missingId;
      }

      // rootView is passed twice on purpose: once as the root and once as navigationHeader, so
      // both fields reference one view.
      return new HeaderNavigationDrawerBinding((ConstraintLayout) rootView, navigationHeader,
          navigationHeaderAvatar, navigationHeaderBadgeAdmin, navigationHeaderBadgeContainer,
          navigationHeaderBadgeTester, navigationHeaderUserContainer, navigationHeaderUserInfo,
          navigationHeaderUserid, navigationHeaderUseridContainer, navigationHeaderUsername);
    }
    // Example: if the avatar and badge views are found but navigation_header_user_container is
    // absent, id holds that resource and the later lookups never run. The message then names just
    // that one view, even if username is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
