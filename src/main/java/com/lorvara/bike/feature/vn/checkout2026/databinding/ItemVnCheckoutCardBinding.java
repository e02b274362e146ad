/*
 * Holds the action image and label text of the item_vn_checkout_card layout, whose root is a
 * ConstraintLayout row. inflate builds the row and hands it to bind. bind finds both children by
 * id and throws with the missing view's resource name if either is absent.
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

public final class ItemVnCheckoutCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final TextView tvCardLabel;

  private ItemVnCheckoutCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAction, @NonNull TextView tvCardLabel) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.tvCardLabel = tvCardLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVnCheckoutCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVnCheckoutCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView means bind receives the row itself rather than
    // the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_vn_checkout_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVnCheckoutCardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.tv_card_label;
      TextView tvCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCardLabel == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view given is not a ConstraintLayout, such
      // as one of the row's children.
      return new ItemVnCheckoutCardBinding((ConstraintLayout) rootView, ivAction, tvCardLabel);
    }
    // Reached only through a break, so id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
