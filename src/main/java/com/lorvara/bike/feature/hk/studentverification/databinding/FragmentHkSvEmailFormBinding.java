/*
 * Binds the email-form fragment layout, whose root is a NestedScrollView, to ten typed child
 * views: a button, two EditTexts, a back image, a progress bar and five TextViews. inflate
 * inflates R.layout.fragment_hk_sv_email_form without attaching, optionally adds it to a parent,
 * then delegates to bind. bind resolves each child by ID in a fixed order and stops at the first
 * that is absent. Only when all are present does it call the private constructor. Every public
 * field is therefore set once and non-null for the object's whole life.
 */
package com.lorvara.bike.feature.hk.studentverification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lorvara.bike.feature.hk.studentverification.R;

public final class FragmentHkSvEmailFormBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnSendCode;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etSchoolName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvEmailLabel;

  @NonNull
  public final TextView tvHeadline;

  @NonNull
  public final TextView tvNavTitle;

  @NonNull
  public final TextView tvSchoolNameLabel;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * succeeded.
   */
  private FragmentHkSvEmailFormBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnSendCode, @NonNull EditText etEmail,
      @NonNull EditText etSchoolName, @NonNull ImageView ivBack, @NonNull ProgressBar progressBar,
      @NonNull TextView tvDesc, @NonNull TextView tvEmailLabel, @NonNull TextView tvHeadline,
      @NonNull TextView tvNavTitle, @NonNull TextView tvSchoolNameLabel) {
    this.rootView = rootView;
    this.btnSendCode = btnSendCode;
    this.etEmail = etEmail;
    this.etSchoolName = etSchoolName;
    this.ivBack = ivBack;
    this.progressBar = progressBar;
    this.tvDesc = tvDesc;
    this.tvEmailLabel = tvEmailLabel;
    this.tvHeadline = tvHeadline;
    this.tvNavTitle = tvNavTitle;
    this.tvSchoolNameLabel = tvSchoolNameLabel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHkSvEmailFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Using a null parent means the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHkSvEmailFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent so that the inflated root, not parent, comes
    // back for bind.
    View root = inflater.inflate(R.layout.fragment_hk_sv_email_form, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers asking to attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHkSvEmailFormBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookup order decides which ID is reported: if both etEmail and tvDesc were absent, the
      // exception would name etEmail, since it is checked first.
      id = R.id.btnSendCode;
      // findChildViewById returns a generic type, so a view with this ID of the wrong class throws
      // ClassCastException here instead of reaching the missing-ID path.
      MaterialButton btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etSchoolName;
      EditText etSchoolName = ViewBindings.findChildViewById(rootView, id);
      if (etSchoolName == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      id = R.id.tvEmailLabel;
      TextView tvEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailLabel == null) {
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

      id = R.id.tvSchoolNameLabel;
      TextView tvSchoolNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSchoolNameLabel == null) {
        break missingId;
      }

      // The root itself must be a NestedScrollView, or this cast throws ClassCastException.
      return new FragmentHkSvEmailFormBinding((NestedScrollView) rootView, btnSendCode, etEmail,
          etSchoolName, ivBack, progressBar, tvDesc, tvEmailLabel, tvHeadline, tvNavTitle,
          tvSchoolNameLabel);
    }
    // Because id was reassigned before each lookup, it names the failing view, such as a
    // package-qualified id/tvHeadline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
