/*
 * Wraps the pickup QR layout: a close image, the QR image, a progress bar, and text views for the
 * generate time, order number and refresh. inflate creates the view tree from
 * R.layout.hk_pickup_qr and passes its root to bind. bind fetches the six views by id in order and
 * throws at the first one absent, naming it. The resulting object only holds these final
 * references; filling them in or reacting to taps is up to whoever holds it.
 */
package com.lorvara.bike.feature.hk.shoppinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvara.bike.feature.hk.shoppinglist.R;

public final class HkPickupQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView hkPickupQrClose;

  @NonNull
  public final TextView hkPickupQrGenerateTime;

  @NonNull
  public final ImageView hkPickupQrImage;

  @NonNull
  public final TextView hkPickupQrOrderNo;

  @NonNull
  public final ProgressBar hkPickupQrProgress;

  @NonNull
  public final TextView hkPickupQrRefresh;

  private HkPickupQrBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView hkPickupQrClose,
      @NonNull TextView hkPickupQrGenerateTime,
      @NonNull ImageView hkPickupQrImage,
      @NonNull TextView hkPickupQrOrderNo,
      @NonNull ProgressBar hkPickupQrProgress,
      @NonNull TextView hkPickupQrRefresh) {
    this.rootView = rootView;
    this.hkPickupQrClose = hkPickupQrClose;
    this.hkPickupQrGenerateTime = hkPickupQrGenerateTime;
    this.hkPickupQrImage = hkPickupQrImage;
    this.hkPickupQrOrderNo = hkPickupQrOrderNo;
    this.hkPickupQrProgress = hkPickupQrProgress;
    this.hkPickupQrRefresh = hkPickupQrRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HkPickupQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attach, so the root lacks parent layout params until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HkPickupQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and then optionally added, so bind works on the
    // layout's own root in both cases. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.hk_pickup_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HkPickupQrBinding bind(@NonNull View rootView) {
    int id;
    // A break from anywhere inside this block jumps to the throw below with id still set to the
    // lookup that failed.
    missingId: {
      // Lookup covers descendants of the root but not the root; a root that is not a ViewGroup
      // makes this first call return null.
      id = R.id.hk_pickup_qr_close;
      ImageView hkPickupQrClose = ViewBindings.findChildViewById(rootView, id);
      if (hkPickupQrClose == null) {
        break missingId;
      }

      id = R.id.hk_pickup_qr_generate_time;
      TextView hkPickupQrGenerateTime = ViewBindings.findChildViewById(rootView, id);
      if (hkPickupQrGenerateTime == null) {
        break missingId;
      }

      id = R.id.hk_pickup_qr_image;
      ImageView hkPickupQrImage = ViewBindings.findChildViewById(rootView, id);
      if (hkPickupQrImage == null) {
        break missingId;
      }

      id = R.id.hk_pickup_qr_order_no;
      TextView hkPickupQrOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (hkPickupQrOrderNo == null) {
        break missingId;
      }

      id = R.id.hk_pickup_qr_progress;
      // Typed as ProgressBar, so a view of another type under this id throws ClassCastException on
      // assignment rather than failing the null check.
      ProgressBar hkPickupQrProgress = ViewBindings.findChildViewById(rootView, id);
      if (hkPickupQrProgress == null) {
        break missingId;
      }

      id = R.id.hk_pickup_qr_refresh;
      TextView hkPickupQrRefresh = ViewBindings.findChildViewById(rootView, id);
      if (hkPickupQrRefresh == null) {
        break missingId;
      }

      // A LinearLayout root is required; any other root type fails at this cast.
      return new HkPickupQrBinding((LinearLayout) rootView,
          hkPickupQrClose, hkPickupQrGenerateTime, hkPickupQrImage, hkPickupQrOrderNo, hkPickupQrProgress, hkPickupQrRefresh);
    }
    // The message carries the full resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
