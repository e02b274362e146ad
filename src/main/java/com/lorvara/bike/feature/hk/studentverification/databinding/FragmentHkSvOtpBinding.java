/*
 * Binds the OTP fragment layout, whose root is a ConstraintLayout, to fifteen typed child views.
 * These include six separate EditTexts, etOtp1 through etOtp6, their row container otpRow, a
 * verify button, a back image, a progress bar and five TextViews. inflate inflates
 * R.layout.fragment_hk_sv_otp unattached, optionally adds it to a parent and passes the root to
 * bind. bind looks up each view by ID in a fixed order, jumps to one exception at the first gap
 * and otherwise builds the object. All fields are final and non-null once construction succeeds.
 */
package com.lorvara.bike.feature.hk.studentverification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lorvara.bike.feature.hk.studentverification.R;

public final class FragmentHkSvOtpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnVerify;

  /**
   * The six OTP boxes are distinct fields, not an array, so code that walks them in sequence has
   * to list etOtp1 to etOtp6 itself.
   */
  @NonNull
  public final EditText etOtp1;

  @NonNull
  public final EditText etOtp2;

  @NonNull
  public final EditText etOtp3;

  @NonNull
  public final EditText etOtp4;

  @NonNull
  public final EditText etOtp5;

  @NonNull
  public final EditText etOtp6;

  @NonNull
  public final ImageView ivBack;

  /**
   * otpRow is resolved by its own ID. The lookups search the whole tree below the root, so the
   * etOtp fields are found whether or not they sit inside this row.
   */
  @NonNull
  public final LinearLayout otpRow;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvHeadline;

  @NonNull
  public final TextView tvNavTitle;

  @NonNull
  public final TextView tvResend;

  /**
   * Private; bind is the only caller and reaches it only with every view found, so no field can be
   * null.
   */
  private FragmentHkSvOtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnVerify, @NonNull EditText etOtp1, @NonNull EditText etOtp2,
      @NonNull EditText etOtp3, @NonNull EditText etOtp4, @NonNull EditText etOtp5,
      @NonNull EditText etOtp6, @NonNull ImageView ivBack, @NonNull LinearLayout otpRow,
      @NonNull ProgressBar progressBar, @NonNull TextView tvDesc, @NonNull TextView tvError,
      @NonNull TextView tvHeadline, @NonNull TextView tvNavTitle, @NonNull TextView tvResend) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.etOtp1 = etOtp1;
    this.etOtp2 = etOtp2;
    this.etOtp3 = etOtp3;
    this.etOtp4 = etOtp4;
    this.etOtp5 = etOtp5;
    this.etOtp6 = etOtp6;
    this.ivBack = ivBack;
    this.otpRow = otpRow;
    this.progressBar = progressBar;
    this.tvDesc = tvDesc;
    this.tvError = tvError;
    this.tvHeadline = tvHeadline;
    this.tvNavTitle = tvNavTitle;
    this.tvResend = tvResend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHkSvOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching leave the root without parent-derived layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHkSvOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root rather than parent, which bind requires.
    View root = inflater.inflate(R.layout.fragment_hk_sv_otp, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHkSvOtpBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnVerify;
      MaterialButton btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      // The six boxes are checked from 1 to 6. If etOtp4 and etOtp6 were both absent, only etOtp4
      // would be reported, because the block exits at the first null.
      id = R.id.etOtp1;
      EditText etOtp1 = ViewBindings.findChildViewById(rootView, id);
      if (etOtp1 == null) {
        break missingId;
      }

      id = R.id.etOtp2;
      EditText etOtp2 = ViewBindings.findChildViewById(rootView, id);
      if (etOtp2 == null) {
        break missingId;
      }

      id = R.id.etOtp3;
      EditText etOtp3 = ViewBindings.findChildViewById(rootView, id);
      if (etOtp3 == null) {
        break missingId;
      }

      id = R.id.etOtp4;
      EditText etOtp4 = ViewBindings.findChildViewById(rootView, id);
      if (etOtp4 == null) {
        break missingId;
      }

      id = R.id.etOtp5;
      EditText etOtp5 = ViewBindings.findChildViewById(rootView, id);
      if (etOtp5 == null) {
        break missingId;
      }

      id = R.id.etOtp6;
      EditText etOtp6 = ViewBindings.findChildViewById(rootView, id);
      if (etOtp6 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.otpRow;
      // If the view with this ID is not a LinearLayout, the implicit cast throws
      // ClassCastException rather than following the missing-ID path.
      LinearLayout otpRow = ViewBindings.findChildViewById(rootView, id);
      if (otpRow == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvHeadline;
      TextView tvHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline == null) {
        break missingId;
      }

      id = R.id.tvNavTitle;
      TextView tvNavTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNavTitle == null) {
        break missingId;
      }

      id = R.id.tvResend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentHkSvOtpBinding((ConstraintLayout) rootView, btnVerify, etOtp1, etOtp2,
          etOtp3, etOtp4, etOtp5, etOtp6, ivBack, otpRow, progressBar, tvDesc, tvError, tvHeadline,
          tvNavTitle, tvResend);
    }
    // id holds whichever ID was last assigned before the break, so the message names the failing
    // view, such as a package-qualified id/tvResend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
