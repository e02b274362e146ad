/*
 * Connects a BikingFragment2023's lock, unlock and checkout controls and its time, distance,
 * calorie and number labels to the fragment's fields, then clears them on unbind(). The
 * constructor resolves each ID within the given root view and casts it, throwing if one is missing
 * or of another type. unbind() reverses this once and refuses a second call.
 */
package com.lorvara.bike.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvara.bike.R;

public class BikingFragment2023_ViewBinding implements Unbinder {
  private BikingFragment2023 target;

  public BikingFragment2023_ViewBinding(BikingFragment2023 target, View source) {
    this.target = target;

    // Each button and its LinearLayout container are bound as separate fields, so both IDs must
    // exist in the layout.
    target.llBtnLockContainer = Utils.findRequiredViewAsType(source, R.id.btn_lock_container, "field 'llBtnLockContainer'", LinearLayout.class);
    target.imgBtnLock = Utils.findRequiredViewAsType(source, R.id.btn_lock, "field 'imgBtnLock'", FloatingActionButton.class);
    target.llBtnUnlockContainer = Utils.findRequiredViewAsType(source, R.id.btn_unlock_container, "field 'llBtnUnlockContainer'", LinearLayout.class);
    target.imgBtnUnlock = Utils.findRequiredViewAsType(source, R.id.btn_unlock, "field 'imgBtnUnlock'", FloatingActionButton.class);
    target.llBtnCheckoutContainer = Utils.findRequiredViewAsType(source, R.id.btn_checkout_container, "field 'llBtnCheckoutContainer'", LinearLayout.class);
    target.imgBtnCheckout = Utils.findRequiredViewAsType(source, R.id.btn_checkout, "field 'imgBtnCheckout'", FloatingActionButton.class);
    target.imgLocoBike = Utils.findRequiredViewAsType(source, R.id.iv_loco_bike_biking, "field 'imgLocoBike'", ImageView.class);
    // The four label IDs are shared with BikingFragment's layout; lookups stay within this source
    // view, so the two bindings do not interfere.
    target.tvBikingTime = Utils.findRequiredViewAsType(source, R.id.tv_biking_fragment_time_value, "field 'tvBikingTime'", TextView.class);
    target.tvBikingDistance = Utils.findRequiredViewAsType(source, R.id.tv_biking_fragment_distance_value, "field 'tvBikingDistance'", TextView.class);
    target.tvBikingCalorie = Utils.findRequiredViewAsType(source, R.id.tv_biking_fragment_calorie_value, "field 'tvBikingCalorie'", TextView.class);
    target.tvBikingNumber = Utils.findRequiredViewAsType(source, R.id.tv_biking_number, "field 'tvBikingNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    BikingFragment2023 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind() hits the null check and throws.
    this.target = null;

    target.llBtnLockContainer = null;
    target.imgBtnLock = null;
    target.llBtnUnlockContainer = null;
    target.imgBtnUnlock = null;
    target.llBtnCheckoutContainer = null;
    target.imgBtnCheckout = null;
    target.imgLocoBike = null;
    target.tvBikingTime = null;
    target.tvBikingDistance = null;
    target.tvBikingCalorie = null;
    target.tvBikingNumber = null;
  }
}
