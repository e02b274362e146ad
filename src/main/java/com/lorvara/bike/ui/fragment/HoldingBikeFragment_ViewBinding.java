/*
 * Links a HoldingBikeFragment's release button and its bike-number and remaining-time labels to
 * the fragment, and clears them on unbind(). The constructor throws if any of the three IDs is
 * missing from the source view or has another view type. unbind() works only once.
 */
package com.lorvara.bike.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class HoldingBikeFragment_ViewBinding implements Unbinder {
  private HoldingBikeFragment target;

  public HoldingBikeFragment_ViewBinding(HoldingBikeFragment target, View source) {
    this.target = target;

    target.imgBtnReleaseBike = Utils.findRequiredViewAsType(source, R.id.btn_release_bike, "field 'imgBtnReleaseBike'", ImageButton.class);
    target.tvBikeNum = Utils.findRequiredViewAsType(source, R.id.tv_holding_bike_num, "field 'tvBikeNum'", TextView.class);
    target.tvTimeRemain = Utils.findRequiredViewAsType(source, R.id.tv_holding_bike_time_remain, "field 'tvTimeRemain'", TextView.class);
  }

  @Override
  public void unbind() {
    HoldingBikeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that only the first unbind() gets past the null check.
    this.target = null;

    target.imgBtnReleaseBike = null;
    target.tvBikeNum = null;
    target.tvTimeRemain = null;
  }
}
