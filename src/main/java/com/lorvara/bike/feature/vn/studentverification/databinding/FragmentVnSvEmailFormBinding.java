/*
 * Holds typed references to the views of the fragment_vn_sv_email_form layout, whose root is a
 * NestedScrollView. inflate builds the tree and passes it to bind. bind looks up ten child views
 * by ID in a fixed order. It either returns a holder with every field set or throws a
 * NullPointerException naming the first ID it could not find. Fields are final and set once in the
 * private constructor, so a holder that exists never has a null view.
 */
package com.lorvara.bike.feature.vn.studentverification.databinding;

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
import com.lorvara.bike.feature.vn.studentverification.R;

public final class FragmentVnSvEmailFormBinding implements ViewBinding {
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
   * Private, so instances come only from bind, and only after every lookup has succeeded.
   */
  private FragmentVnSvEmailFormBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnSendCode, @NonNull EditText etEmail,
      @NonNull EditText etSchoolName, @NonNull ImageView ivBack,
      @NonNull ProgressBar progressBar, @NonNull TextView tvDesc,
      @NonNull TextView tvEmailLabel, @NonNull TextView tvHeadline, @NonNull TextView tvNavTitle,
      @NonNull TextView tvSchoolNameLabel) {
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

  /**
   * Returns the layout root that bind cast from the View it was given. The root is not one of the
   * looked-up children.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVnSvEmailFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVnSvEmailFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout params. The root is added by hand
    // just after, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vn_sv_email_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVnSvEmailFormBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The labeled block gives one exit for failure: any null lookup breaks out while id still
    // holds the ID that failed. Example: if btnSendCode is found but etEmail is not, id equals
    // R.id.etEmail when the message is built, and the eight later IDs are never tried.
    missingId: {
      id = R.id.btnSendCode;
      // findChildViewById searches the root's descendants only. The assignment checks the type, so
      // a view with this ID that is not a MaterialButton throws ClassCastException here.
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

      // Reached only when all ten lookups succeed. The cast throws ClassCastException if the
      // layout root is not a NestedScrollView.
      return new FragmentVnSvEmailFormBinding((NestedScrollView) rootView, btnSendCode, etEmail,
          etSchoolName, ivBack, progressBar, tvDesc, tvEmailLabel, tvHeadline, tvNavTitle,
          tvSchoolNameLabel);
    }
    // The local missingId shares its name with the block label without conflict, because Java
    // keeps labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
