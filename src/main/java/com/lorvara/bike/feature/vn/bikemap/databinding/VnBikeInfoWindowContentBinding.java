/*
 * Binds the bike info window content, a MaterialCardView root with eight required views: three
 * buttons, three images and two text views. inflate produces the tree and bind resolves each view
 * by ID, throwing with the resource name of the first one missing, so a returned binding holds
 * only non-null references.
 */
package com.lorvara.bike.feature.vn.bikemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lorvara.bike.feature.vn.bikemap.R;

/**
 * Holds a reference to each view with an ID in the vn_bike_info_window_content layout.
 */
public final class VnBikeInfoWindowContentBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnDirection;

  @NonNull
  public final MaterialButton btnFee;

  @NonNull
  public final MaterialButton btnUnlock;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Lookup is scoped to this card's root, so other layouts reusing the plain snippet or title IDs
   * do not interfere.
   */
  @NonNull
  public final TextView snippet;

  @NonNull
  public final TextView title;

  /**
   * Private, reached only from bind after all eight checks pass.
   */
  private VnBikeInfoWindowContentBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnDirection, @NonNull MaterialButton btnFee,
      @NonNull MaterialButton btnUnlock, @NonNull ImageView ivBattery, @NonNull ImageView ivClose,
      @NonNull ImageView ivIcon, @NonNull TextView snippet, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnDirection = btnDirection;
    this.btnFee = btnFee;
    this.btnUnlock = btnUnlock;
    this.ivBattery = ivBattery;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.snippet = snippet;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VnBikeInfoWindowContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VnBikeInfoWindowContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the card itself for bind; parent, when non-null, only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.vn_bike_info_window_content, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VnBikeInfoWindowContentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      // Lookups follow alphabetical ID order, so with iv_close and title both missing the
      // exception names iv_close.
      id = R.id.btn_direction;
      ImageButton btnDirection = ViewBindings.findChildViewById(rootView, id);
      if (btnDirection == null) {
        break missingId;
      }

      id = R.id.btn_fee;
      MaterialButton btnFee = ViewBindings.findChildViewById(rootView, id);
      if (btnFee == null) {
        break missingId;
      }

      id = R.id.btn_unlock;
      MaterialButton btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      // Like every lookup, the generic result is cast to the declared type on assignment, so a
      // view of another class under this ID throws ClassCastException here.
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.snippet;
      TextView snippet = ViewBindings.findChildViewById(rootView, id);
      if (snippet == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new VnBikeInfoWindowContentBinding((MaterialCardView) rootView, btnDirection, btnFee,
          btnUnlock, ivBattery, ivClose, ivIcon, snippet, title);
    }
    // Turns the failing numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
