/*
 * Binds the manual bike-number entry screen: scan-code row, flash row and its label, toolbar,
 * number input and submit button. On unbind it nulls them again. The order of lookups does not
 * match the order of fields in any required way, but the first missing id stops binding, leaving
 * later fields null.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class ManualInputActivity_ViewBinding implements Unbinder {
  private ManualInputActivity target;

  public ManualInputActivity_ViewBinding(ManualInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManualInputActivity_ViewBinding(ManualInputActivity target, View source) {
    this.target = target;

    target.llScanQrcode = Utils.findRequiredViewAsType(source, R.id.ll_scan_qrcode, "field 'llScanQrcode'", LinearLayout.class);
    target.llManualInputFlash = Utils.findRequiredViewAsType(source, R.id.ll_manual_input_flash, "field 'llManualInputFlash'", LinearLayout.class);
    // The same toolbar id is used by the reserve-bike binding. Each lookup searches only within
    // its own source view, so both screens can use it without clashing.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_manual_input, "field 'toolbar'", Toolbar.class);
    target.tvFlashLightText = Utils.findRequiredViewAsType(source, R.id.tv_manual_input_text, "field 'tvFlashLightText'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_manual_input_submit, "field 'btnSubmit'", Button.class);
    target.edtNumber = Utils.findRequiredViewAsType(source, R.id.edt_input_number, "field 'edtNumber'", EditText.class);
  }

  @Override
  public void unbind() {
    ManualInputActivity target = this.target;
    // Only the first unbind passes this check; later ones throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llScanQrcode = null;
    target.llManualInputFlash = null;
    target.toolbar = null;
    target.tvFlashLightText = null;
    target.btnSubmit = null;
    target.edtNumber = null;
  }
}
