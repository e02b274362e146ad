/*
 * Gives typed access to the views of the layout_notification_improperly_parking layout: a
 * LinearLayout root, two image views and one text view. The inflate overloads produce the tree and
 * hand its root to bind. bind resolves the three children in a fixed order and throws a
 * NullPointerException naming the first missing id; otherwise it returns a binding whose fields
 * point into that tree.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * The view-binding class for layout layout_notification_improperly_parking.xml
 */
public final class LayoutNotificationImproperlyParkingBinding implements ViewBinding {
  /**
   * The root view of this class
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView despite its tv prefix, as is tvNotificationIcon; if the layout put another
   * view type under this id, the assignment in bind would fail with ClassCastException.
   */
  @NonNull
  public final ImageView tvNotificationActionIcon;

  @NonNull
  public final ImageView tvNotificationIcon;

  @NonNull
  public final TextView tvNotificationText;

  private LayoutNotificationImproperlyParkingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tvNotificationActionIcon, @NonNull ImageView tvNotificationIcon,
      @NonNull TextView tvNotificationText) {
    this.rootView = rootView;
    this.tvNotificationActionIcon = tvNotificationActionIcon;
    this.tvNotificationIcon = tvNotificationIcon;
    this.tvNotificationText = tvNotificationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationImproperlyParkingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has none to build layout parameters from, and the root is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationImproperlyParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_notification_improperly_parking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationImproperlyParkingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The block ends either by returning a binding or by a break; only a break reaches the throw
    // below, with id left on the lookup that failed.
    missingId: {
      id = R.id.tv_notification_action_icon;
      ImageView tvNotificationActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationActionIcon == null) {
        break missingId;
      }

      id = R.id.tv_notification_icon;
      ImageView tvNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationIcon == null) {
        break missingId;
      }

      id = R.id.tv_notification_text;
      TextView tvNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationText == null) {
        break missingId;
      }

      return new LayoutNotificationImproperlyParkingBinding((LinearLayout) rootView,
          tvNotificationActionIcon, tvNotificationIcon, tvNotificationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
