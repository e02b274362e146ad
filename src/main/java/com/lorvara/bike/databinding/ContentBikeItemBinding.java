/*
 * Binds the bike row layout to typed fields. The LinearLayout root holds lock, unlock and checkout
 * image buttons, each with its own container, plus labels and bike number and time displays.
 * inflate builds the tree and calls bind. bind looks up fourteen children in a fixed order and
 * casts the root for topContainer. On the first missing id it throws an exception that names that
 * id. The private constructor receives the root and every bound view only when all lookups
 * succeed, so the public fields are never null.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ContentBikeItemBinding implements ViewBinding {
  /**
   * Same object as topContainer; both come from the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCheckout;

  @NonNull
  public final LinearLayout btnCheckoutContainer;

  @NonNull
  public final ImageButton btnLock;

  @NonNull
  public final LinearLayout btnLockContainer;

  @NonNull
  public final ImageButton btnUnlock;

  @NonNull
  public final LinearLayout btnUnlockContainer;

  @NonNull
  public final ImageView ivBikeNumberIcon;

  @NonNull
  public final ImageView ivLocoBikeBiking;

  @NonNull
  public final ImageView ivTimeIcon;

  /**
   * Filled by casting the root rather than by a lookup, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView tvBikingFragmentTimeValue;

  @NonNull
  public final TextView tvBikingNumber;

  @NonNull
  public final TextView tvLabelLock;

  @NonNull
  public final TextView tvLabelReturn;

  @NonNull
  public final TextView tvLabelUnlock;

  private ContentBikeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnCheckout,
      @NonNull LinearLayout btnCheckoutContainer, @NonNull ImageButton btnLock,
      @NonNull LinearLayout btnLockContainer, @NonNull ImageButton btnUnlock,
      @NonNull LinearLayout btnUnlockContainer, @NonNull ImageView ivBikeNumberIcon,
      @NonNull ImageView ivLocoBikeBiking, @NonNull ImageView ivTimeIcon,
      @NonNull LinearLayout topContainer, @NonNull TextView tvBikingFragmentTimeValue,
      @NonNull TextView tvBikingNumber, @NonNull TextView tvLabelLock,
      @NonNull TextView tvLabelReturn, @NonNull TextView tvLabelUnlock) {
    this.rootView = rootView;
    this.btnCheckout = btnCheckout;
    this.btnCheckoutContainer = btnCheckoutContainer;
    this.btnLock = btnLock;
    this.btnLockContainer = btnLockContainer;
    this.btnUnlock = btnUnlock;
    this.btnUnlockContainer = btnUnlockContainer;
    this.ivBikeNumberIcon = ivBikeNumberIcon;
    this.ivLocoBikeBiking = ivLocoBikeBiking;
    this.ivTimeIcon = ivTimeIcon;
    this.topContainer = topContainer;
    this.tvBikingFragmentTimeValue = tvBikingFragmentTimeValue;
    this.tvBikingNumber = tvBikingNumber;
    this.tvLabelLock = tvLabelLock;
    this.tvLabelReturn = tvLabelReturn;
    this.tvLabelUnlock = tvLabelUnlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate with a null parent and no attaching; the root then has no layout params
   * derived from a parent.
   */
  @NonNull
  public static ContentBikeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBikeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done by hand below, which means attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.content_bike_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBikeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labelled block: any break skips the return and falls through to the throw, with id left at
    // the lookup that failed.
    missingId: {
      id = R.id.btn_checkout;
      ImageButton btnCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckout == null) {
        break missingId;
      }

      id = R.id.btn_checkout_container;
      LinearLayout btnCheckoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckoutContainer == null) {
        break missingId;
      }

      id = R.id.btn_lock;
      ImageButton btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btn_lock_container;
      LinearLayout btnLockContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnLockContainer == null) {
        break missingId;
      }

      id = R.id.btn_unlock;
      ImageButton btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.btn_unlock_container;
      LinearLayout btnUnlockContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockContainer == null) {
        break missingId;
      }

      id = R.id.iv_bike_number_icon;
      ImageView ivBikeNumberIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBikeNumberIcon == null) {
        break missingId;
      }

      id = R.id.iv_loco_bike_biking;
      ImageView ivLocoBikeBiking = ViewBindings.findChildViewById(rootView, id);
      if (ivLocoBikeBiking == null) {
        break missingId;
      }

      id = R.id.iv_time_icon;
      ImageView ivTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeIcon == null) {
        break missingId;
      }

      // topContainer is the root itself. The cast throws ClassCastException for a root that is not
      // a LinearLayout. A missing earlier view, such as iv_time_icon, is reported first because
      // those lookups run before this cast.
      LinearLayout topContainer = (LinearLayout) rootView;

      id = R.id.tv_biking_fragment_time_value;
      TextView tvBikingFragmentTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBikingFragmentTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_biking_number;
      TextView tvBikingNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBikingNumber == null) {
        break missingId;
      }

      id = R.id.tv_label_lock;
      TextView tvLabelLock = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelLock == null) {
        break missingId;
      }

      id = R.id.tv_label_return;
      TextView tvLabelReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelReturn == null) {
        break missingId;
      }

      id = R.id.tv_label_unlock;
      TextView tvLabelUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelUnlock == null) {
        break missingId;
      }

      // The root is cast again for the root field, so rootView and topContainer end up as the same
      // object.
      return new ContentBikeItemBinding((LinearLayout) rootView, btnCheckout, btnCheckoutContainer,
          btnLock, btnLockContainer, btnUnlock, btnUnlockContainer, ivBikeNumberIcon,
          ivLocoBikeBiking, ivTimeIcon, topContainer, tvBikingFragmentTimeValue, tvBikingNumber,
          tvLabelLock, tvLabelReturn, tvLabelUnlock);
    }
    // Example: with every view present except tv_label_return, id holds R.id.tv_label_return and
    // the message ends in id/tv_label_return. Later views such as tv_label_unlock are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
