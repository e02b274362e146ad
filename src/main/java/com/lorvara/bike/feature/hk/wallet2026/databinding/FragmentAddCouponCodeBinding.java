/*
 * Binds the coupon-code entry layout, exposing its close and confirm buttons, the coupon text
 * field and the TextInputLayout that wraps it. inflate creates the views from the layout resource
 * and delegates to bind. bind finds each of the four children by ID and throws with the resource
 * name of the first one that is absent. Callers reach the LinearLayout root through getRoot.
 */
package com.lorvara.bike.feature.hk.wallet2026.databinding;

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
import com.lorvara.bike.feature.hk.wallet2026.R;

public final class FragmentAddCouponCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final TextInputEditText etCouponCode;

  /**
   * The Material wrapper around etCouponCode. Hint and error text for a TextInputLayout are set on
   * this object, not on the inner edit text.
   */
  @NonNull
  public final TextInputLayout inputLayoutCouponCode;

  private FragmentAddCouponCodeBinding(@NonNull LinearLayout rootView,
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
  public static FragmentAddCouponCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCouponCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the inflater can build matching layout params; false keeps the
    // returned view the layout root, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.fragment_add_coupon_code, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCouponCodeBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.btn_close;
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

      // Reached only when all four lookups succeeded. The cast throws ClassCastException if the
      // root view is not a LinearLayout.
      return new FragmentAddCouponCodeBinding((LinearLayout) rootView, btnClose, btnConfirm,
          etCouponCode, inputLayoutCouponCode);
    }
    // Converts the numeric ID that failed last into its resource name, so the exception names the
    // missing view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
