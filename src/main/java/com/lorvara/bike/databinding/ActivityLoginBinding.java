/*
 * Binds the activity_login layout to seventeen typed fields under a RelativeLayout root. They
 * include five buttons, three input fields (the area-code one being the app's FixedEditText), a
 * locale Spinner, text views and labels, and the row containers that group them. The inflate
 * overloads build the tree and hand its root to bind. bind checks each id in declaration order and
 * either constructs the holder or throws naming the first absent view. Every field is final and
 * assigned once in the private constructor.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;
import com.lorvara.bike.ui.widget.FixedEditText;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout only after all seventeen lookups pass, so another root
   * type fails with ClassCastException, not the missing-view message.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCallForVerify;

  @NonNull
  public final Button btnFaq;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final Button btnRegisterGetCode;

  /**
   * Declared as FixedEditText, so the view with this id in the layout must be that class or a
   * subclass.
   */
  @NonNull
  public final FixedEditText edtRegisterAreaCode;

  @NonNull
  public final EditText etRegisterPhone;

  @NonNull
  public final EditText etRegisterVerificationCode;

  @NonNull
  public final TextView inviteUserId;

  @NonNull
  public final TextView labelVerifyCode;

  @NonNull
  public final LinearLayout referralInfo;

  @NonNull
  public final LinearLayout rowPhoneCallVerify;

  @NonNull
  public final LinearLayout rowRegisterButton;

  /**
   * Its type is ConstraintLayout, unlike the other rows and the RelativeLayout root. The view with
   * this id must match that class, or the assignment in bind fails.
   */
  @NonNull
  public final ConstraintLayout rowVerifyCode;

  @NonNull
  public final Spinner spLocale;

  @NonNull
  public final TextView tvLoginUserProtocol;

  @NonNull
  public final TextView tvPhoneCallVerifyHints;

  /**
   * Private. bind calls it only once every view has been found, so no field is ever null.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCallForVerify, @NonNull Button btnFaq, @NonNull Button btnNextStep,
      @NonNull Button btnRegister, @NonNull Button btnRegisterGetCode,
      @NonNull FixedEditText edtRegisterAreaCode, @NonNull EditText etRegisterPhone,
      @NonNull EditText etRegisterVerificationCode, @NonNull TextView inviteUserId,
      @NonNull TextView labelVerifyCode, @NonNull LinearLayout referralInfo,
      @NonNull LinearLayout rowPhoneCallVerify, @NonNull LinearLayout rowRegisterButton,
      @NonNull ConstraintLayout rowVerifyCode, @NonNull Spinner spLocale,
      @NonNull TextView tvLoginUserProtocol, @NonNull TextView tvPhoneCallVerifyHints) {
    this.rootView = rootView;
    this.btnCallForVerify = btnCallForVerify;
    this.btnFaq = btnFaq;
    this.btnNextStep = btnNextStep;
    this.btnRegister = btnRegister;
    this.btnRegisterGetCode = btnRegisterGetCode;
    this.edtRegisterAreaCode = edtRegisterAreaCode;
    this.etRegisterPhone = etRegisterPhone;
    this.etRegisterVerificationCode = etRegisterVerificationCode;
    this.inviteUserId = inviteUserId;
    this.labelVerifyCode = labelVerifyCode;
    this.referralInfo = referralInfo;
    this.rowPhoneCallVerify = rowPhoneCallVerify;
    this.rowRegisterButton = rowRegisterButton;
    this.rowVerifyCode = rowVerifyCode;
    this.spLocale = spLocale;
    this.tvLoginUserProtocol = tvLoginUserProtocol;
    this.tvPhoneCallVerifyHints = tvPhoneCallVerifyHints;
  }

  /**
   * Returns the root bind received, the view the caller places on screen. The child fields all sit
   * inside it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no container layout params and is not attached.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's own root. With true the inflater
    // would return the parent. The parent argument still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Seventeen lookups in declaration order. The first null stops the chain, so with both btn_faq
    // and sp_locale absent, id holds R.id.btn_faq and only that view is named.
    missingId: {
      id = R.id.btn_call_for_verify;
      Button btnCallForVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnCallForVerify == null) {
        break missingId;
      }

      id = R.id.btn_faq;
      Button btnFaq = ViewBindings.findChildViewById(rootView, id);
      if (btnFaq == null) {
        break missingId;
      }

      id = R.id.btn_next_step;
      Button btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_register_get_code;
      Button btnRegisterGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterGetCode == null) {
        break missingId;
      }

      id = R.id.edt_register_area_code;
      // The lookup result is typed by this variable. A plain EditText at edt_register_area_code
      // would throw ClassCastException here instead of being reported as missing.
      FixedEditText edtRegisterAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (edtRegisterAreaCode == null) {
        break missingId;
      }

      id = R.id.et_register_phone;
      EditText etRegisterPhone = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterPhone == null) {
        break missingId;
      }

      id = R.id.et_register_verification_code;
      EditText etRegisterVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterVerificationCode == null) {
        break missingId;
      }

      id = R.id.invite_user_id;
      TextView inviteUserId = ViewBindings.findChildViewById(rootView, id);
      if (inviteUserId == null) {
        break missingId;
      }

      id = R.id.label_verify_code;
      TextView labelVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (labelVerifyCode == null) {
        break missingId;
      }

      id = R.id.referral_info;
      LinearLayout referralInfo = ViewBindings.findChildViewById(rootView, id);
      if (referralInfo == null) {
        break missingId;
      }

      id = R.id.row_phone_call_verify;
      LinearLayout rowPhoneCallVerify = ViewBindings.findChildViewById(rootView, id);
      if (rowPhoneCallVerify == null) {
        break missingId;
      }

      id = R.id.row_register_button;
      LinearLayout rowRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (rowRegisterButton == null) {
        break missingId;
      }

      id = R.id.row_verify_code;
      ConstraintLayout rowVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (rowVerifyCode == null) {
        break missingId;
      }

      id = R.id.sp_locale;
      // A view with this id that is not a Spinner fails this assignment with ClassCastException.
      Spinner spLocale = ViewBindings.findChildViewById(rootView, id);
      if (spLocale == null) {
        break missingId;
      }

      id = R.id.tv_login_user_protocol;
      TextView tvLoginUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginUserProtocol == null) {
        break missingId;
      }

      id = R.id.tv_phone_call_verify_hints;
      TextView tvPhoneCallVerifyHints = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCallVerifyHints == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned views. The root cast is the last step
      // that can fail.
      return new ActivityLoginBinding((RelativeLayout) rootView, btnCallForVerify, btnFaq,
          btnNextStep, btnRegister, btnRegisterGetCode, edtRegisterAreaCode, etRegisterPhone,
          etRegisterVerificationCode, inviteUserId, labelVerifyCode, referralInfo,
          rowPhoneCallVerify, rowRegisterButton, rowVerifyCode, spLocale, tvLoginUserProtocol,
          tvPhoneCallVerifyHints);
    }
    // getResourceName gives the full name, such as "com.lorvara.bike:id/sp_locale", which names the
    // missing view in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name, so handlers must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
