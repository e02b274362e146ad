/*
 * Gives typed access to the seven required views of the fragment_vn_sv_success layout, whose root
 * must be a ConstraintLayout. Either inflate overload loads the layout, adds it to a parent only
 * when asked, and then calls bind. bind resolves each child by id in field order and returns a
 * binding holding all of them. If any child is absent it throws instead, so a caller never
 * receives a binding with a missing field.
 */
package com.lorvara.bike.feature.vn.studentverification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lorvara.bike.feature.vn.studentverification.R;

public final class FragmentVnSvSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as MaterialButton because findChildViewById returns whatever type the caller assigns
   * to. A view with this id of another class therefore fails with ClassCastException in bind
   * rather than yielding null.
   */
  @NonNull
  public final MaterialButton btnGoPurchase;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvHeadline;

  @NonNull
  public final TextView tvNavTitle;

  @NonNull
  public final TextView tvSuccessDesc;

  private FragmentVnSvSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnGoPurchase, @NonNull ImageView ivBack,
      @NonNull ImageView ivSuccess, @NonNull ProgressBar progressBar,
      @NonNull TextView tvHeadline, @NonNull TextView tvNavTitle,
      @NonNull TextView tvSuccessDesc) {
    this.rootView = rootView;
    this.btnGoPurchase = btnGoPurchase;
    this.ivBack = ivBack;
    this.ivSuccess = ivSuccess;
    this.progressBar = progressBar;
    this.tvHeadline = tvHeadline;
    this.tvNavTitle = tvNavTitle;
    this.tvSuccessDesc = tvSuccessDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVnSvSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVnSvSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only provides layout params. Attaching happens through
    // addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vn_sv_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVnSvSuccessBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported after the block.
    int id;
    // Lookups run in field order and stop at the first gap. If both ivSuccess and tvHeadline are
    // missing, btnGoPurchase and ivBack are found, the break happens at ivSuccess, and only that
    // id is reported.
    missingId: {
      id = R.id.btnGoPurchase;
      MaterialButton btnGoPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnGoPurchase == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      id = R.id.tvSuccessDesc;
      TextView tvSuccessDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessDesc == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type fails here with
      // ClassCastException.
      return new FragmentVnSvSuccessBinding((ConstraintLayout) rootView, btnGoPurchase, ivBack,
          ivSuccess, progressBar, tvHeadline, tvNavTitle, tvSuccessDesc);
    }
    // getResourceName gives the id's full package:type/name form, so the message identifies the
    // resource rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
