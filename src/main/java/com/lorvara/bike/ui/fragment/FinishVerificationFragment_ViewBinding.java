/*
 * Binds the single finish button of a FinishVerificationFragment's view to its field and nulls it
 * in unbind().
 */
package com.lorvara.bike.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class FinishVerificationFragment_ViewBinding implements Unbinder {
  private FinishVerificationFragment target;

  public FinishVerificationFragment_ViewBinding(FinishVerificationFragment target, View source) {
    this.target = target;

    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish_verification, "field 'btnFinish'", Button.class);
  }

  @Override
  public void unbind() {
    FinishVerificationFragment target = this.target;
    // A second unbind() finds target null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFinish = null;
  }
}
