/*
 * Connects the pay-password recovery screen's toolbar, two buttons and two edit texts to the
 * activity's fields by id, and releases them on unbind.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class FindPayPasswordActivity_ViewBinding implements Unbinder {
  private FindPayPasswordActivity target;

  public FindPayPasswordActivity_ViewBinding(FindPayPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindPayPasswordActivity_ViewBinding(FindPayPasswordActivity target, View source) {
    this.target = target;

    // The ids here are generic, such as toolbar and et_phone, and findViewById returns the first
    // match, so the layout under source should hold only one view for each id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bt_next = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'bt_next'", Button.class);
    target.bt_getCode = Utils.findRequiredViewAsType(source, R.id.bt_getCode, "field 'bt_getCode'", Button.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
  }

  @Override
  public void unbind() {
    FindPayPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the views means the binder no longer keeps the
    // activity alive once unbind returns.
    this.target = null;

    target.toolbar = null;
    target.bt_next = null;
    target.bt_getCode = null;
    target.et_phone = null;
    target.et_code = null;
  }
}
