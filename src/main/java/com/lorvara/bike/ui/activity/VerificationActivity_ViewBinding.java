/*
 * Binds the verification screen's step view and toolbar to the activity and clears both on unbind.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;
import com.xyz.step.FlowViewHorizontal;

public class VerificationActivity_ViewBinding implements Unbinder {
  private VerificationActivity target;

  public VerificationActivity_ViewBinding(VerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerificationActivity_ViewBinding(VerificationActivity target, View source) {
    this.target = target;

    // The step view comes from the com.xyz.step package; it is found and cast like any other view,
    // so the layout must declare that class or a subclass under this id.
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", FlowViewHorizontal.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_verification, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    VerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepView = null;
    target.toolbar = null;
  }
}
