/*
 * Binds the bike content item layout, a LinearLayout root with three image buttons, three more
 * LinearLayouts, two icons, and five text views for a number, a time value and three labels.
 * inflate creates the layout and passes its root to bind. bind resolves thirteen children by id in
 * a fixed order and builds the binding only when all are present. topContainer and getRoot both
 * refer to the root itself, and a missing child ends binding with a NullPointerException naming
 * the first missing resource.
 */
package com.lorvara.bike.feature.shared.rentalpanel.databinding;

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

import com.lorvara.bike.feature.shared.rentalpanel.R;

public final class SharedRentalHkContentBikeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCheckout;

  /**
   * Bound separately from btnCheckout, so a caller can reach either the button or the layout
   * registered under btn_checkout_container.
   */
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
  public final ImageView ivLocoBikeBiking;

  @NonNull
  public final ImageView ivTimeIcon;

  /**
   * Not a child lookup: bind assigns the root here, so this is the whole item view.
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

  /**
   * Private, so bind is the single path to an instance, and each view reference is checked or cast
   * before it gets here.
   */
  private SharedRentalHkContentBikeItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnCheckout, @NonNull LinearLayout btnCheckoutContainer,
      @NonNull ImageButton btnLock, @NonNull LinearLayout btnLockContainer,
      @NonNull ImageButton btnUnlock, @NonNull LinearLayout btnUnlockContainer,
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

  @NonNull
  public static SharedRentalHkContentBikeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the full overload with a null parent, so no container layout params are applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedRentalHkContentBikeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only informs layout params, and addView below needs
    // it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.shared_rental_hk_content_bike_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedRentalHkContentBikeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Every null lookup jumps past this block with id set to that resource. For a layout that has
    // btn_checkout, its container and btn_lock but lacks btn_lock_container, the error names
    // btn_lock_container and the nine lookups after it never run.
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

      // The root doubles as topContainer; a root that is not a LinearLayout throws
      // ClassCastException here, after the eight lookups above have succeeded.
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

      // The root is cast again for rootView, giving the same object already held in topContainer.
      return new SharedRentalHkContentBikeItemBinding((LinearLayout) rootView, btnCheckout,
          btnCheckoutContainer, btnLock, btnLockContainer, btnUnlock, btnUnlockContainer,
          ivLocoBikeBiking, ivTimeIcon, topContainer, tvBikingFragmentTimeValue, tvBikingNumber,
          tvLabelLock, tvLabelReturn, tvLabelUnlock);
    }
    // getResourceName turns the failed id into its full package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
