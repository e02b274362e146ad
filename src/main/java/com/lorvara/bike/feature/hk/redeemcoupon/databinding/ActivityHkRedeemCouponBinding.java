/*
 * Binds the redeem-coupon screen's layout to typed view fields. Either inflate overload inflates
 * the layout and passes its root to bind. bind looks up seven required child views by ID and
 * builds the object only when it finds all of them. Otherwise it throws a NullPointerException
 * naming the first ID it could not find. The root itself must be a ConstraintLayout, because bind
 * casts it.
 */
package com.lorvara.bike.feature.hk.redeemcoupon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorvara.bike.feature.hk.redeemcoupon.R;

/**
 * Holds references only. Each field is final and is set once in the private constructor, so a
 * freshly inflated layout needs a new binding through bind.
 */
public final class ActivityHkRedeemCouponBinding implements ViewBinding {
  /**
   * Returned by getRoot as the layout's top-level view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextInputEditText etCouponCode;

  @NonNull
  public final TextInputLayout inputLayoutCouponCode;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvRemark;

  private ActivityHkRedeemCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSubmit, @NonNull LinearLayout content,
      @NonNull TextInputEditText etCouponCode, @NonNull TextInputLayout inputLayoutCouponCode,
      @NonNull ProgressBar progress, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.content = content;
    this.etCouponCode = etCouponCode;
    this.inputLayoutCouponCode = inputLayoutCouponCode;
    this.progress = progress;
    this.toolbar = toolbar;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHkRedeemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHkRedeemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so parent only supplies layout params.
    // Attaching inside inflate would make it return the parent instead of the layout root, and
    // bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_hk_redeem_coupon, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHkRedeemCouponBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    // Lookup order is btn_submit, content, et_coupon_code, input_layout_coupon_code, progress,
    // toolbar, tv_remark. If both content and toolbar were absent, the error would name content
    // because it is checked first.
    missingId: {
      id = R.id.btn_submit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type fails here
      // with ClassCastException even when all seven children exist.
      return new ActivityHkRedeemCouponBinding((ConstraintLayout) rootView, btnSubmit, content,
          etCouponCode, inputLayoutCouponCode, progress, toolbar, tvRemark);
    }
    // Reached only through a break, so id holds the ID whose lookup returned null. getResourceName
    // turns that ID into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
