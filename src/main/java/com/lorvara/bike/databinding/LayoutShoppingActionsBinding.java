/*
 * Binds the layout_shopping_actions layout, exposing its ConstraintLayout root and four child
 * views as final fields. Inflating goes through bind, which resolves contact_us, contact_us_icon,
 * pickup_qrcode and qrcode_icon in that order. It constructs the binding only if all four are
 * present. Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class LayoutShoppingActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contactUs;

  @NonNull
  public final ImageView contactUsIcon;

  @NonNull
  public final LinearLayout pickupQrcode;

  @NonNull
  public final ImageView qrcodeIcon;

  /**
   * Reached only from bind once every argument has been found, so none of the public fields is
   * ever null.
   */
  private LayoutShoppingActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contactUs, @NonNull ImageView contactUsIcon,
      @NonNull LinearLayout pickupQrcode, @NonNull ImageView qrcodeIcon) {
    this.rootView = rootView;
    this.contactUs = contactUs;
    this.contactUsIcon = contactUsIcon;
    this.pickupQrcode = pickupQrcode;
    this.qrcodeIcon = qrcodeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False defers attaching to the addView call below. The parent, if any, still determines the
    // root's layout params.
    View root = inflater.inflate(R.layout.layout_shopping_actions, parent, false);
    // Calling with true and a null parent fails on addView, so true needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingActionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.contact_us;
      LinearLayout contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.contact_us_icon;
      ImageView contactUsIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactUsIcon == null) {
        break missingId;
      }

      id = R.id.pickup_qrcode;
      LinearLayout pickupQrcode = ViewBindings.findChildViewById(rootView, id);
      if (pickupQrcode == null) {
        break missingId;
      }

      id = R.id.qrcode_icon;
      ImageView qrcodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root class throws ClassCastException here,
      // after all four child lookups have succeeded.
      return new LayoutShoppingActionsBinding((ConstraintLayout) rootView, contactUs, contactUsIcon,
          pickupQrcode, qrcodeIcon);
    }
    // For example, if contact_us and contact_us_icon are found but pickup_qrcode is not, id equals
    // R.id.pickup_qrcode and qrcode_icon is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
