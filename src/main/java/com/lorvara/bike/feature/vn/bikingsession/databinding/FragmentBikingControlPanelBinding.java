/*
 * Gives typed access to the views of the fragment_biking_control_panel layout. inflate creates the
 * view tree and passes its root to bind, which looks up thirteen child views by id in a fixed
 * order and either builds the binding or throws, naming the first id it did not find. The root
 * must be a ConstraintLayout, and once construction succeeds every field is final and non-null.
 */
package com.lorvara.bike.feature.vn.bikingsession.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.bikingsession.R;

public final class FragmentBikingControlPanelBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whereas the thirteen child views are public final
   * fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Checkout, lock and unlock each pair an image button with its own LinearLayout container field;
   * the light button has no container field.
   */
  @NonNull
  public final AppCompatImageButton btnCheckout;

  @NonNull
  public final LinearLayout btnCheckoutContainer;

  @NonNull
  public final AppCompatImageButton btnLight;

  @NonNull
  public final AppCompatImageButton btnLock;

  @NonNull
  public final LinearLayout btnLockContainer;

  @NonNull
  public final AppCompatImageButton btnUnlock;

  @NonNull
  public final LinearLayout btnUnlockContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivLocoBikeBiking;

  @NonNull
  public final TextView tvBikingFragmentTimeTitle;

  @NonNull
  public final TextView tvBikingFragmentTimeValue;

  @NonNull
  public final TextView tvBikingNumber;

  @NonNull
  public final TextView tvLightStatus;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the arguments are
   * not checked again here.
   */
  private FragmentBikingControlPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnCheckout, @NonNull LinearLayout btnCheckoutContainer,
      @NonNull AppCompatImageButton btnLight, @NonNull AppCompatImageButton btnLock,
      @NonNull LinearLayout btnLockContainer, @NonNull AppCompatImageButton btnUnlock,
      @NonNull LinearLayout btnUnlockContainer, @NonNull View divider,
      @NonNull ImageView ivLocoBikeBiking, @NonNull TextView tvBikingFragmentTimeTitle,
      @NonNull TextView tvBikingFragmentTimeValue, @NonNull TextView tvBikingNumber,
      @NonNull TextView tvLightStatus) {
    this.rootView = rootView;
    this.btnCheckout = btnCheckout;
    this.btnCheckoutContainer = btnCheckoutContainer;
    this.btnLight = btnLight;
    this.btnLock = btnLock;
    this.btnLockContainer = btnLockContainer;
    this.btnUnlock = btnUnlock;
    this.btnUnlockContainer = btnUnlockContainer;
    this.divider = divider;
    this.ivLocoBikeBiking = ivLocoBikeBiking;
    this.tvBikingFragmentTimeTitle = tvBikingFragmentTimeTitle;
    this.tvBikingFragmentTimeValue = tvBikingFragmentTimeValue;
    this.tvBikingNumber = tvBikingNumber;
    this.tvLightStatus = tvLightStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBikingControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is inflated without layout params taken from a parent and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBikingControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // left to the addView call below, so both cases share one path.
    View root = inflater.inflate(R.layout.fragment_biking_control_panel, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBikingControlPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block used as an error exit: every failed lookup breaks out with id still holding
    // the id that failed, while success returns from inside. For example, if btn_light is absent,
    // btn_checkout and btn_checkout_container are found, id is left at R.id.btn_light, and the
    // exception below names that resource.
    missingId: {
      id = R.id.btn_checkout;
      // findChildViewById searches the views below rootView and returns null when none carries the
      // id; a view of another class under this id fails with ClassCastException on assignment.
      AppCompatImageButton btnCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckout == null) {
        break missingId;
      }

      id = R.id.btn_checkout_container;
      LinearLayout btnCheckoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckoutContainer == null) {
        break missingId;
      }

      id = R.id.btn_light;
      AppCompatImageButton btnLight = ViewBindings.findChildViewById(rootView, id);
      if (btnLight == null) {
        break missingId;
      }

      id = R.id.btn_lock;
      AppCompatImageButton btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btn_lock_container;
      LinearLayout btnLockContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnLockContainer == null) {
        break missingId;
      }

      id = R.id.btn_unlock;
      AppCompatImageButton btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.btn_unlock_container;
      LinearLayout btnUnlockContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_loco_bike_biking;
      ImageView ivLocoBikeBiking = ViewBindings.findChildViewById(rootView, id);
      if (ivLocoBikeBiking == null) {
        break missingId;
      }

      id = R.id.tv_biking_fragment_time_title;
      TextView tvBikingFragmentTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBikingFragmentTimeTitle == null) {
        break missingId;
      }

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

      id = R.id.tv_light_status;
      TextView tvLightStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLightStatus == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other root
      // throws ClassCastException here.
      return new FragmentBikingControlPanelBinding((ConstraintLayout) rootView, btnCheckout,
          btnCheckoutContainer, btnLight, btnLock, btnLockContainer, btnUnlock,
          btnUnlockContainer, divider, ivLocoBikeBiking, tvBikingFragmentTimeTitle,
          tvBikingFragmentTimeValue, tvBikingNumber, tvLightStatus);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Every path ends in either a fully filled binding or this exception, never a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
