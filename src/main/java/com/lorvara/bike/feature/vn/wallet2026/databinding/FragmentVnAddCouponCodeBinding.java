/*
 * Binds the coupon-code entry layout to typed references: a LinearLayout root, a close button, a
 * confirm button, a text field and an input layout. Both inflate overloads end in bind. bind looks
 * up each required view by id, stops at the first one that is absent, and throws a
 * NullPointerException that names it. Otherwise bind calls the private constructor, so every
 * instance holds four non-null views plus the root. All fields are final and set once, so a
 * binding always reflects the view tree it was built from.
 */
package com.lorvara.bike.feature.vn.wallet2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorvara.bike.feature.vn.wallet2026.R;

public final class FragmentVnAddCouponCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final TextInputEditText etCouponCode;

  @NonNull
  public final TextInputLayout inputLayoutCouponCode;

  /**
   * Private so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentVnAddCouponCodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnClose, @NonNull MaterialButton btnConfirm,
      @NonNull TextInputEditText etCouponCode, @NonNull TextInputLayout inputLayoutCouponCode) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.etCouponCode = etCouponCode;
    this.inputLayoutCouponCode = inputLayoutCouponCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVnAddCouponCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVnAddCouponCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it. Attachment
    // is left false and done below only on request. With attachToParent true the parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_vn_add_coupon_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVnAddCouponCodeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_close;
      // The result type is inferred from this variable, so a view with this id but another class
      // raises ClassCastException here rather than returning null.
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_coupon_code;
      TextInputEditText etCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (etCouponCode == null) {
        break missingId;
      }

      id = R.id.input_layout_coupon_code;
      TextInputLayout inputLayoutCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCouponCode == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout, as this layout's root is. Passing
      // some other view raises ClassCastException.
      return new FragmentVnAddCouponCodeBinding((LinearLayout) rootView, btnClose, btnConfirm,
          etCouponCode, inputLayoutCouponCode);
    }
    // Reached only through a break, so id holds the first lookup that failed. For example, if
    // btn_confirm is absent, the message ends with its resource name in the package:id/btn_confirm
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
