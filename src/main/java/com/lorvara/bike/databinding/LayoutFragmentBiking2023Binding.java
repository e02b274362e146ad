/*
 * Binds the layout_fragment_biking_2023 layout to typed fields so callers can reach its views
 * without their own id lookups. Either inflate overload inflates that layout and passes the root
 * to bind. bind looks up every child by id in a fixed order and either returns a binding holding
 * all of them or throws, naming the first required view it could not find. The light button and
 * the light status text are the only views allowed to be absent; they are looked up without a
 * check and left null in that case. Every field is final and set once by the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvara.bike.R;

public final class LayoutFragmentBiking2023Binding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, typed as ConstraintLayout because bind casts the view it was
   * given; exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnCheckout;

  @NonNull
  public final LinearLayout btnCheckoutContainer;

  /**
   * Null when the bound hierarchy has no btn_light view, since bind does not require it; check
   * before use.
   */
  @Nullable
  public final FloatingActionButton btnLight;

  @NonNull
  public final FloatingActionButton btnLock;

  @NonNull
  public final LinearLayout btnLockContainer;

  @NonNull
  public final FloatingActionButton btnUnlock;

  @NonNull
  public final LinearLayout btnUnlockContainer;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final ImageView ivLocoBikeBiking;

  @NonNull
  public final TextView tvBikingFragmentTimeTitle;

  @NonNull
  public final TextView tvBikingFragmentTimeValue;

  @NonNull
  public final TextView tvBikingNumber;

  /**
   * Like btnLight, null when the bound hierarchy has no tv_light_status view.
   */
  @Nullable
  public final TextView tvLightStatus;

  /**
   * Reached only from bind, after every required view has been found, so the NonNull fields never
   * receive null here.
   */
  private LayoutFragmentBiking2023Binding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnCheckout, @NonNull LinearLayout btnCheckoutContainer,
      @Nullable FloatingActionButton btnLight, @NonNull FloatingActionButton btnLock,
      @NonNull LinearLayout btnLockContainer, @NonNull FloatingActionButton btnUnlock,
      @NonNull LinearLayout btnUnlockContainer, @NonNull MaterialDivider divider,
      @NonNull ImageView ivLocoBikeBiking, @NonNull TextView tvBikingFragmentTimeTitle,
      @NonNull TextView tvBikingFragmentTimeValue, @NonNull TextView tvBikingNumber,
      @Nullable TextView tvLightStatus) {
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
  public static LayoutFragmentBiking2023Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentBiking2023Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With true the inflater would return the parent instead of the inflated root, which bind
    // could not use. Passing false avoids that while the parent still supplies layout params, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_fragment_biking_2023, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentBiking2023Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // holding the missing view's id for the code after the block to report.
    missingId: {
      id = R.id.btn_checkout;
      FloatingActionButton btnCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckout == null) {
        break missingId;
      }

      id = R.id.btn_checkout_container;
      LinearLayout btnCheckoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckoutContainer == null) {
        break missingId;
      }

      // Optional view: no null check follows, so a missing btn_light does not stop binding and
      // null is passed to the constructor.
      id = R.id.btn_light;
	  FloatingActionButton btnLight = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_lock;
      FloatingActionButton btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btn_lock_container;
      LinearLayout btnLockContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnLockContainer == null) {
        break missingId;
      }

      id = R.id.btn_unlock;
      FloatingActionButton btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.btn_unlock_container;
      LinearLayout btnUnlockContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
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

      // Also optional, like btn_light; this is the last lookup, so reaching the constructor means
      // all eleven required views were found.
      id = R.id.tv_light_status;
      TextView tvLightStatus = ViewBindings.findChildViewById(rootView, id);

      // Casts the root to ConstraintLayout; a root of any other type throws ClassCastException
      // here even if every view was found.
      return new LayoutFragmentBiking2023Binding((ConstraintLayout) rootView, btnCheckout,
          btnCheckoutContainer, btnLight, btnLock, btnLockContainer, btnUnlock,
          btnUnlockContainer, divider, ivLocoBikeBiking, tvBikingFragmentTimeTitle,
          tvBikingFragmentTimeValue, tvBikingNumber, tvLightStatus);
    }
    // Names only the first missing required view in lookup order, e.g. "com.lorvara.bike:id/btn_lock"
    // when both btn_lock and divider are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
