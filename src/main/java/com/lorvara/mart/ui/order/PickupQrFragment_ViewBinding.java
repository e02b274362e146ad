/*
 * Ties a PickupQrFragment's order-number text, QR image, generation-time text and close and
 * refresh buttons to its fields. The constructor finds each view by id under source and stores it
 * on the fragment. Unbind, allowed only once, sets all five back to null so the fragment holds no
 * views after they are released.
 */
package com.lorvara.mart.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class PickupQrFragment_ViewBinding implements Unbinder {
  private PickupQrFragment target;

  public PickupQrFragment_ViewBinding(PickupQrFragment target, View source) {
    this.target = target;

    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.textViewOrderNo, "field 'mTvOrderNo'", TextView.class);
    target.mImageQrCode = Utils.findRequiredViewAsType(source, R.id.imageViewQrCode, "field 'mImageQrCode'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.textViewGenerateTime, "field 'mTvTime'", TextView.class);
    // The buttons are only stored here; this binder attaches no click listeners.
    target.mButtonClose = Utils.findRequiredViewAsType(source, R.id.buttonClose, "field 'mButtonClose'", Button.class);
    target.mButtonRefresh = Utils.findRequiredViewAsType(source, R.id.buttonRefresh, "field 'mButtonRefresh'", Button.class);
  }

  @Override
  public void unbind() {
    PickupQrFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderNo = null;
    target.mImageQrCode = null;
    target.mTvTime = null;
    target.mButtonClose = null;
    target.mButtonRefresh = null;
  }
}
