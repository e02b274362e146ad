/*
 * Binds the layout_hk_notification_improperly_parking layout, a LinearLayout root with two image
 * views and one text view, to typed fields. Either inflate overload inflates the layout and calls
 * bind, and callers that already have a root call bind directly. A binding is created only after
 * all three children are found; otherwise bind throws, naming the first missing id.
 */
package com.lorvara.bike.feature.hk.bikemap.databinding;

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

import com.lorvara.bike.feature.hk.bikemap.R;

public final class LayoutHkNotificationImproperlyParkingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Despite the tv prefix, this field and tvNotificationIcon hold ImageView instances; only
   * tvNotificationText is a TextView.
   */
  @NonNull
  public final ImageView tvNotificationActionIcon;

  @NonNull
  public final ImageView tvNotificationIcon;

  @NonNull
  public final TextView tvNotificationText;

  private LayoutHkNotificationImproperlyParkingBinding(@NonNull LinearLayout rootView,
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
  public static LayoutHkNotificationImproperlyParkingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHkNotificationImproperlyParkingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation instead of through the inflater, so the
    // root is added to parent only when the flag is true.
    View root = inflater.inflate(R.layout.layout_hk_notification_improperly_parking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHkNotificationImproperlyParkingBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up so the error path can report which view was absent.
    int id;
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

      // Reached only when all three lookups returned non-null; the cast requires the root to be a
      // LinearLayout.
      return new LayoutHkNotificationImproperlyParkingBinding((LinearLayout) rootView,
          tvNotificationActionIcon, tvNotificationIcon, tvNotificationText);
    }
    // getResourceName turns the numeric id into its full name, so a missing tv_notification_text
    // gives a message ending with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
