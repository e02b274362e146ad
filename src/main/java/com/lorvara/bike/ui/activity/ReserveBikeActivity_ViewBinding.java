/*
 * Binds the reserve-bike screen's toolbar, holding-fee image, submit button and number input, and
 * clears them on unbind. Binding must follow setContentView when the activity alone is passed.
 * unbind may run only once.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class ReserveBikeActivity_ViewBinding implements Unbinder {
  private ReserveBikeActivity target;

  public ReserveBikeActivity_ViewBinding(ReserveBikeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReserveBikeActivity_ViewBinding(ReserveBikeActivity target, View source) {
    this.target = target;

    // This toolbar id is the same one the manual-input binding uses. Because the lookup searches
    // only this screen's source view, the reserve layout must define it itself.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_manual_input, "field 'toolbar'", Toolbar.class);
    target.ivHoldingFee = Utils.findRequiredViewAsType(source, R.id.iv_holding_fee, "field 'ivHoldingFee'", ImageView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_reserve_bike_submit, "field 'btnSubmit'", Button.class);
    target.edtNumber = Utils.findRequiredViewAsType(source, R.id.edt_reserve_bike_number, "field 'edtNumber'", EditText.class);
  }

  @Override
  public void unbind() {
    ReserveBikeActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivHoldingFee = null;
    target.btnSubmit = null;
    target.edtNumber = null;
  }
}
