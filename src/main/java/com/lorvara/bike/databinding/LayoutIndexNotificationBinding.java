/*
 * Binds the index notification layout, a LinearLayout holding one TextView, to a typed field. Both
 * inflate overloads inflate R.layout.layout_index_notification and end in bind, which is also the
 * entry point for a view that is already inflated. bind throws if the text view's id is absent, so
 * the field is never null.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

@SuppressWarnings("unused")
public final class LayoutIndexNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIndexNotificationText;

  private LayoutIndexNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvIndexNotificationText) {
    this.rootView = rootView;
    this.tvIndexNotificationText = tvIndexNotificationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIndexNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root is neither attached nor given
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIndexNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_index_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIndexNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_index_notification_text;
      // The lookup searches the root's children, so the root view itself carrying this id would
      // not satisfy it.
      TextView tvIndexNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (tvIndexNotificationText == null) {
        break missingId;
      }

      // The root cast succeeds only when the inflated root is a LinearLayout.
      return new LayoutIndexNotificationBinding((LinearLayout) rootView,
          tvIndexNotificationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
