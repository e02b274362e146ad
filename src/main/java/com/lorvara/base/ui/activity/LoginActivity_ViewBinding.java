/*
 * Binds the fourteen views of the phone sign-in form into LoginActivity fields. These are the code
 * and call-verification buttons, the area-code, phone, code and invite inputs, the submit and
 * next-step buttons, the protocol text, the locale spinner, three row containers and a FAQ button.
 * Lookups run under the decor view or a given root and write directly into the activity's fields.
 * unbind nulls all fourteen and then refuses further calls.
 */
package com.lorvara.base.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;
import com.lorvara.bike.ui.widget.FixedEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in field order and stop at the first failure, so fields before a missing id are
   * already set when the exception propagates.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.btnGetSMSCode = Utils.findRequiredViewAsType(source, R.id.btn_register_get_code, "field 'btnGetSMSCode'", Button.class);
    // The area-code input must be a FixedEditText in the layout, because the lookup casts to that
    // exact class, not plain EditText.
    target.edtAreaCode = Utils.findRequiredViewAsType(source, R.id.edt_register_area_code, "field 'edtAreaCode'", FixedEditText.class);
    target.edtRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'edtRegisterPhone'", EditText.class);
    target.edtRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_verification_code, "field 'edtRegisterCode'", EditText.class);
    target.edtInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'edtInviteCode'", EditText.class);
    target.btnCallForVerify = Utils.findRequiredViewAsType(source, R.id.btn_call_for_verify, "field 'btnCallForVerify'", Button.class);
    target.btnRegisterOrLogin = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegisterOrLogin'", Button.class);
    target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    target.tvUserProtocol = Utils.findRequiredViewAsType(source, R.id.tv_login_user_protocol, "field 'tvUserProtocol'", TextView.class);
    target.spLocale = Utils.findRequiredViewAsType(source, R.id.sp_locale, "field 'spLocale'", Spinner.class);
    // The three rows are bound as LinearLayout containers, so the layout must use that class, or a
    // subclass of it, for each row id.
    target.rowVerifyCode = Utils.findRequiredViewAsType(source, R.id.row_verify_code, "field 'rowVerifyCode'", LinearLayout.class);
    target.rowPhoneCallVerify = Utils.findRequiredViewAsType(source, R.id.row_phone_call_verify, "field 'rowPhoneCallVerify'", LinearLayout.class);
    target.rowRegisterButton = Utils.findRequiredViewAsType(source, R.id.row_register_button, "field 'rowRegisterButton'", LinearLayout.class);
    target.btnFaq = Utils.findRequiredViewAsType(source, R.id.btn_faq, "field 'btnFaq'", Button.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Nulling target before the fields means a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to these views after unbind.
    target.btnGetSMSCode = null;
    target.edtAreaCode = null;
    target.edtRegisterPhone = null;
    target.edtRegisterCode = null;
    target.edtInviteCode = null;
    target.btnCallForVerify = null;
    target.btnRegisterOrLogin = null;
    target.btnNextStep = null;
    target.tvUserProtocol = null;
    target.spLocale = null;
    target.rowVerifyCode = null;
    target.rowPhoneCallVerify = null;
    target.rowRegisterButton = null;
    target.btnFaq = null;
  }
}
