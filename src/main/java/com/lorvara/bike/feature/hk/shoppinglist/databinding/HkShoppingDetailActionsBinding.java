/*
 * Binds the actions row of the shopping detail screen: two text views for contact us and pickup
 * QR. It is used on its own through inflate, and is also bound by HkShoppingDetailBinding on the
 * root of an included layout. bind looks up both ids and throws with the name of whichever is
 * missing first.
 */
package com.lorvara.bike.feature.hk.shoppinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvara.bike.feature.hk.shoppinglist.R;

public final class HkShoppingDetailActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hkShoppingDetailContactUs;

  @NonNull
  public final TextView hkShoppingDetailPickupQr;

  private HkShoppingDetailActionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hkShoppingDetailContactUs,
      @NonNull TextView hkShoppingDetailPickupQr) {
    this.rootView = rootView;
    this.hkShoppingDetailContactUs = hkShoppingDetailContactUs;
    this.hkShoppingDetailPickupQr = hkShoppingDetailPickupQr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HkShoppingDetailActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HkShoppingDetailActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind always receives the layout's own root; attaching happens
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.hk_shopping_detail_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HkShoppingDetailActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both views are absent only hk_shopping_detail_contact_us is reported.
      id = R.id.hk_shopping_detail_contact_us;
      TextView hkShoppingDetailContactUs = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingDetailContactUs == null) {
        break missingId;
      }

      id = R.id.hk_shopping_detail_pickup_qr;
      TextView hkShoppingDetailPickupQr = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingDetailPickupQr == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, which also applies when this
      // is bound through an include.
      return new HkShoppingDetailActionsBinding((LinearLayout) rootView,
          hkShoppingDetailContactUs, hkShoppingDetailPickupQr);
    }
    // When reached from HkShoppingDetailBinding, this exception surfaces from that class's bind
    // and names the child id here, not the include's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
