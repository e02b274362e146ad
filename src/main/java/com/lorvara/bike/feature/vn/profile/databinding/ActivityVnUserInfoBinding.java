/*
 * Wraps the user-info screen layout and exposes its fifteen views as typed fields so callers can
 * use them without id lookups. Both inflate overloads turn the layout resource into a view tree
 * and then hand it to bind. bind looks up each required child by id and passes them to the private
 * constructor. getRoot returns the outermost LinearLayout, which a caller would normally set as
 * the activity's content view.
 */
package com.lorvara.bike.feature.vn.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.vn.profile.R;

public final class ActivityVnUserInfoBinding implements ViewBinding {
  /**
   * Outermost view of the layout. getRoot returns it and bind casts it from the given View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final ImageView avatarEditBadge;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ProgressBar avatarProgress;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final TextView deleteAccountLink;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView logoutButton;

  @NonNull
  public final LinearLayout nicknameRow;

  @NonNull
  public final TextView nicknameValue;

  @NonNull
  public final TextView phoneValue;

  /**
   * Refers to the same object as rootView, because bind casts the root view itself rather than
   * looking up a child.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView userIdValue;

  /**
   * Private, so bind is the only way to obtain an instance, and every field is non-null once it
   * returns.
   */
  private ActivityVnUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout avatarContainer, @NonNull ImageView avatarEditBadge,
      @NonNull ImageView avatarImage, @NonNull ProgressBar avatarProgress,
      @NonNull NestedScrollView contentScroll, @NonNull TextView deleteAccountLink,
      @NonNull ProgressBar loadingProgress, @NonNull TextView logoutButton,
      @NonNull LinearLayout nicknameRow, @NonNull TextView nicknameValue,
      @NonNull TextView phoneValue, @NonNull LinearLayout root, @NonNull MaterialToolbar toolbar,
      @NonNull TextView userIdValue) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.avatarEditBadge = avatarEditBadge;
    this.avatarImage = avatarImage;
    this.avatarProgress = avatarProgress;
    this.contentScroll = contentScroll;
    this.deleteAccountLink = deleteAccountLink;
    this.loadingProgress = loadingProgress;
    this.logoutButton = logoutButton;
    this.nicknameRow = nicknameRow;
    this.nicknameValue = nicknameValue;
    this.phoneValue = phoneValue;
    this.root = root;
    this.toolbar = toolbar;
    this.userIdValue = userIdValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityVnUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly to add the
   * view.
   */
  @NonNull
  public static ActivityVnUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards, so the parent only supplies layout
    // params during inflation.
    View root = inflater.inflate(R.layout.activity_vn_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with a NullPointerException naming the first missing id. A root that is not a
   * LinearLayout fails with a ClassCastException, but only after the earlier lookups succeed.
   */
  @NonNull
  public static ActivityVnUserInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // Each lookup writes its id into the shared variable before checking for null. That way, after
    // any break, id holds the resource that was not found. For example, if phone_value is absent,
    // the eleventh check breaks and the error names phone_value.
    missingId: {
      id = R.id.avatar_container;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.avatar_edit_badge;
      ImageView avatarEditBadge = ViewBindings.findChildViewById(rootView, id);
      if (avatarEditBadge == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_progress;
      ProgressBar avatarProgress = ViewBindings.findChildViewById(rootView, id);
      if (avatarProgress == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.delete_account_link;
      TextView deleteAccountLink = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountLink == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.logout_button;
      TextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.nickname_row;
      LinearLayout nicknameRow = ViewBindings.findChildViewById(rootView, id);
      if (nicknameRow == null) {
        break missingId;
      }

      id = R.id.nickname_value;
      TextView nicknameValue = ViewBindings.findChildViewById(rootView, id);
      if (nicknameValue == null) {
        break missingId;
      }

      id = R.id.phone_value;
      TextView phoneValue = ViewBindings.findChildViewById(rootView, id);
      if (phoneValue == null) {
        break missingId;
      }

      // The lookup chain does not search for the root, so a cast is enough. It sits between the
      // phone_value and toolbar lookups and keeps the constructor's argument order.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_id_value;
      TextView userIdValue = ViewBindings.findChildViewById(rootView, id);
      if (userIdValue == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed, so every argument passed here is non-null.
      return new ActivityVnUserInfoBinding((LinearLayout) rootView, avatarContainer, avatarEditBadge,
          avatarImage, avatarProgress, contentScroll, deleteAccountLink, loadingProgress,
          logoutButton, nicknameRow, nicknameValue, phoneValue, root, toolbar, userIdValue);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so the
    // message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
