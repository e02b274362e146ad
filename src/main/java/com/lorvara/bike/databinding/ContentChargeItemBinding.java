/*
 * Binds the charge row layout to typed fields. Its LinearLayout root has two icons and four text
 * views for the charge id, start location, start time and time value. inflate creates the tree and
 * passes it to bind. bind checks the six children in declaration order and throws on the first one
 * absent, naming its resource id. Only a fully resolved set reaches the private constructor, so
 * callers never see a null field.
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

public final class ContentChargeItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the child fields, it is not looked up but taken directly from the
   * view given to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChargeIcon;

  @NonNull
  public final ImageView ivChargeTimeIcon;

  @NonNull
  public final TextView tvChargeId;

  @NonNull
  public final TextView tvChargeStartLocation;

  @NonNull
  public final TextView tvChargeStartTime;

  @NonNull
  public final TextView tvChargeTimeValue;

  private ContentChargeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChargeIcon,
      @NonNull ImageView ivChargeTimeIcon, @NonNull TextView tvChargeId,
      @NonNull TextView tvChargeStartLocation, @NonNull TextView tvChargeStartTime,
      @NonNull TextView tvChargeTimeValue) {
    this.rootView = rootView;
    this.ivChargeIcon = ivChargeIcon;
    this.ivChargeTimeIcon = ivChargeTimeIcon;
    this.tvChargeId = tvChargeId;
    this.tvChargeStartLocation = tvChargeStartLocation;
    this.tvChargeStartTime = tvChargeStartTime;
    this.tvChargeTimeValue = tvChargeTimeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentChargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentChargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and attaching happens in the next step, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.content_charge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentChargeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break leaves this block with id still set to the lookup that failed, which the throw
    // below turns into a resource name.
    missingId: {
      id = R.id.iv_charge_icon;
      ImageView ivChargeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivChargeIcon == null) {
        break missingId;
      }

      id = R.id.iv_charge_time_icon;
      ImageView ivChargeTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivChargeTimeIcon == null) {
        break missingId;
      }

      id = R.id.tv_charge_id;
      TextView tvChargeId = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeId == null) {
        break missingId;
      }

      id = R.id.tv_charge_start_location;
      TextView tvChargeStartLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeStartLocation == null) {
        break missingId;
      }

      id = R.id.tv_charge_start_time;
      TextView tvChargeStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeStartTime == null) {
        break missingId;
      }

      id = R.id.tv_charge_time_value;
      TextView tvChargeTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeTimeValue == null) {
        break missingId;
      }

      // The root cast comes only after all six lookups. A root that is not a LinearLayout fails
      // here with ClassCastException, while a missing child fails earlier with the id message.
      return new ContentChargeItemBinding((LinearLayout) rootView, ivChargeIcon, ivChargeTimeIcon,
          tvChargeId, tvChargeStartLocation, tvChargeStartTime, tvChargeTimeValue);
    }
    // Example: if only tv_charge_start_time is absent, the first three lookups succeed, id is left
    // at R.id.tv_charge_start_time and the message ends in id/tv_charge_start_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
