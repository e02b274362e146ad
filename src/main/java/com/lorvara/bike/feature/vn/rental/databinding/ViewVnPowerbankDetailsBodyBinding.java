/*
 * Binds a layout whose LinearLayout root contains a scroll view, a content group, two images, a
 * button and twelve text views. inflate inflates the layout without attaching it, optionally adds
 * it to a parent, then passes it to bind. bind looks up all seventeen children in alphabetical
 * field order and stops at the first null. It then either returns a holder whose public final
 * fields expose each view, or throws an exception naming that id. The root is exposed through
 * getRoot.
 */
package com.lorvara.bike.feature.vn.rental.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lorvara.bike.feature.vn.rental.R;

/**
 * Holds seventeen child references plus the root. None can be null once bind returns, because any
 * failed lookup throws before the constructor runs.
 */
public final class ViewVnPowerbankDetailsBodyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  /**
   * contentGroup and scrollView are each found as descendants of the root, so bind does not depend
   * on how they nest inside each other. It depends only on each id existing with a type compatible
   * with its field.
   */
  @NonNull
  public final LinearLayout contentGroup;

  @NonNull
  public final ImageView ivIsacLogo;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvBalanceDeductionValue;

  @NonNull
  public final TextView tvEndTimeValue;

  @NonNull
  public final TextView tvFeeMode;

  @NonNull
  public final TextView tvPassValue;

  @NonNull
  public final TextView tvPayAsYouGoValue;

  @NonNull
  public final TextView tvPowerBankSerialValue;

  @NonNull
  public final TextView tvRentCabinetValue;

  @NonNull
  public final TextView tvReturnCabinetValue;

  @NonNull
  public final TextView tvStartTimeValue;

  @NonNull
  public final TextView tvTokenDeductionValue;

  @NonNull
  public final TextView tvTotalPaidValue;

  @NonNull
  public final TextView tvUsageTimeValue;

  /**
   * The argument order matches the field order. Twelve arguments share the TextView type, so
   * swapping two of them would still compile but bind the wrong views.
   */
  private ViewVnPowerbankDetailsBodyBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDone, @NonNull LinearLayout contentGroup,
      @NonNull ImageView ivIsacLogo, @NonNull ImageView ivSuccess,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvBalanceDeductionValue,
      @NonNull TextView tvEndTimeValue, @NonNull TextView tvFeeMode, @NonNull TextView tvPassValue,
      @NonNull TextView tvPayAsYouGoValue, @NonNull TextView tvPowerBankSerialValue,
      @NonNull TextView tvRentCabinetValue, @NonNull TextView tvReturnCabinetValue,
      @NonNull TextView tvStartTimeValue, @NonNull TextView tvTokenDeductionValue,
      @NonNull TextView tvTotalPaidValue, @NonNull TextView tvUsageTimeValue) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.contentGroup = contentGroup;
    this.ivIsacLogo = ivIsacLogo;
    this.ivSuccess = ivSuccess;
    this.scrollView = scrollView;
    this.tvBalanceDeductionValue = tvBalanceDeductionValue;
    this.tvEndTimeValue = tvEndTimeValue;
    this.tvFeeMode = tvFeeMode;
    this.tvPassValue = tvPassValue;
    this.tvPayAsYouGoValue = tvPayAsYouGoValue;
    this.tvPowerBankSerialValue = tvPowerBankSerialValue;
    this.tvRentCabinetValue = tvRentCabinetValue;
    this.tvReturnCabinetValue = tvReturnCabinetValue;
    this.tvStartTimeValue = tvStartTimeValue;
    this.tvTokenDeductionValue = tvTokenDeductionValue;
    this.tvTotalPaidValue = tvTotalPaidValue;
    this.tvUsageTimeValue = tvUsageTimeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVnPowerbankDetailsBodyBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach, which leaves the caller to add getRoot to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVnPowerbankDetailsBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root, which
    // bind requires. When a parent is given, it still supplies layout params for that root.
    View root = inflater.inflate(R.layout.view_vn_powerbank_details_body, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVnPowerbankDetailsBodyBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so on a break id still holds the one that
      // failed. Moving the assignment after the lookup would report the previous view's id
      // instead.
      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      LinearLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.ivIsacLogo;
      ImageView ivIsacLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivIsacLogo == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvBalanceDeductionValue;
      TextView tvBalanceDeductionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceDeductionValue == null) {
        break missingId;
      }

      id = R.id.tvEndTimeValue;
      TextView tvEndTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeValue == null) {
        break missingId;
      }

      id = R.id.tvFeeMode;
      TextView tvFeeMode = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeMode == null) {
        break missingId;
      }

      id = R.id.tvPassValue;
      TextView tvPassValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPassValue == null) {
        break missingId;
      }

      id = R.id.tvPayAsYouGoValue;
      TextView tvPayAsYouGoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPayAsYouGoValue == null) {
        break missingId;
      }

      id = R.id.tvPowerBankSerialValue;
      TextView tvPowerBankSerialValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerBankSerialValue == null) {
        break missingId;
      }

      id = R.id.tvRentCabinetValue;
      TextView tvRentCabinetValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRentCabinetValue == null) {
        break missingId;
      }

      id = R.id.tvReturnCabinetValue;
      TextView tvReturnCabinetValue = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnCabinetValue == null) {
        break missingId;
      }

      id = R.id.tvStartTimeValue;
      TextView tvStartTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeValue == null) {
        break missingId;
      }

      id = R.id.tvTokenDeductionValue;
      TextView tvTokenDeductionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenDeductionValue == null) {
        break missingId;
      }

      id = R.id.tvTotalPaidValue;
      TextView tvTotalPaidValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPaidValue == null) {
        break missingId;
      }

      id = R.id.tvUsageTimeValue;
      TextView tvUsageTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageTimeValue == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The root cast to LinearLayout comes last,
      // so a root of another type fails here with ClassCastException instead of the missing-view
      // message.
      return new ViewVnPowerbankDetailsBodyBinding((LinearLayout) rootView, btnDone, contentGroup,
          ivIsacLogo, ivSuccess, scrollView, tvBalanceDeductionValue, tvEndTimeValue, tvFeeMode,
          tvPassValue, tvPayAsYouGoValue, tvPowerBankSerialValue, tvRentCabinetValue,
          tvReturnCabinetValue, tvStartTimeValue, tvTokenDeductionValue, tvTotalPaidValue,
          tvUsageTimeValue);
    }
    // getResourceName turns the int id into a readable package:type/name form for the message, so
    // a missing tvFeeMode reports that name. The whole bind then fails with NullPointerException
    // rather than returning a partly filled holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
