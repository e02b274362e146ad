/*
 * Binds LoginActivity's seven annotated view fields by id and clears them in unbind.
 * findRequiredViewAsType fails when a view is missing or has another type, and the quoted
 * description names the field in that error. Binding must happen before initActions, which uses
 * every one of these fields.
 */
package com.lorvara.bike.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;
import com.lorvara.bike.ui.widget.FixedEditText;

public class LoginActivity_ViewBinding implements Unbinder {

  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks views up under the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.btnGetSMSCode = Utils
        .findRequiredViewAsType(source, R.id.btn_register_get_code, "field 'btnGetSMSCode'",
            Button.class);
    target.edtAreaCode = Utils
        .findRequiredViewAsType(source, R.id.edt_register_area_code, "field 'edtAreaCode'",
            FixedEditText.class);
    target.edtRegisterPhone = Utils
        .findRequiredViewAsType(source, R.id.et_register_phone, "field 'edtRegisterPhone'",
            EditText.class);
    target.edtRegisterCode = Utils
        .findRequiredViewAsType(source, R.id.et_register_verification_code, "field 'edtRegisterCode'",
            EditText.class);
    // The invite code field is required like the others, even though its content is optional at
    // login.
    target.edtInviteCode = Utils
            .findRequiredViewAsType(source, R.id.et_invite_code, "field 'edtInviteCode'",
                    EditText.class);
    target.btnRegisterOrLogin = Utils
        .findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegisterOrLogin'",
            Button.class);
    target.tvUserProtocol = Utils.findRequiredViewAsType(source,
        R.id.tv_login_user_protocol,
        "field 'tvUserProtocol'",
        TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind every view field reads null, so any listener or timer tick that still runs
    // would find no views.
    target.btnGetSMSCode = null;
    target.edtAreaCode = null;
    target.edtRegisterPhone = null;
    target.edtRegisterCode = null;
    target.edtInviteCode = null;
    target.btnRegisterOrLogin = null;
    target.tvUserProtocol = null;
  }
}
