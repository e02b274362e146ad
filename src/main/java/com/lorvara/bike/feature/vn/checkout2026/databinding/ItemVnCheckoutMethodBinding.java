/*
 * Holds the action image, method icon and label text of the item_vn_checkout_method layout, whose
 * root is a ConstraintLayout row. inflate builds the row and passes it to bind. bind looks up the
 * three children by id and returns the holder only when all exist. Otherwise it throws with the
 * resource name of the first one missing.
 */
package com.lorvara.bike.feature.vn.checkout2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.checkout2026.R;

public final class ItemVnCheckoutMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivMethodIcon;

  @NonNull
  public final TextView tvMethodLabel;

  private ItemVnCheckoutMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAction, @NonNull ImageView ivMethodIcon,
      @NonNull TextView tvMethodLabel) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.ivMethodIcon = ivMethodIcon;
    this.tvMethodLabel = tvMethodLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVnCheckoutMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVnCheckoutMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the row rather than the parent, and the row is attached by
    // hand below when asked. That needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vn_checkout_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVnCheckoutMethodBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the view that was not found.
    int id;
    missingId: {
      // The lookup order is action, icon, then label. A row lacking both iv_action and
      // tv_method_label therefore reports iv_action.
      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.iv_method_icon;
      ImageView ivMethodIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMethodIcon == null) {
        break missingId;
      }

      id = R.id.tv_method_label;
      TextView tvMethodLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMethodLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new ItemVnCheckoutMethodBinding((ConstraintLayout) rootView, ivAction, ivMethodIcon,
          tvMethodLabel);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
