/*
 * Exposes the views of the fragment_phone layout as typed final fields. inflate creates the layout
 * and passes its root to bind. bind resolves thirteen views by id, in the order the fields are
 * declared, and builds the binding only when every one is found. A missing view ends bind with a
 * NullPointerException carrying that view's resource name, so when the layout and this class
 * disagree, the failure comes at bind time rather than later at a field access.
 */
package com.lorvara.bike.feature.shared.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import com.lorvara.bike.feature.shared.login.R;

/**
 * Binds fragment_phone: the country-code picker, the phone field, the SMS, Zalo and call send buttons, progress and error views. Bind throws on the first missing one.
 */
@SuppressWarnings("unchecked")
public final class FragmentPhoneBinding implements ViewBinding {
  /**
   * Set from the view passed to bind; the cast there requires the layout's top element to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnCallOtp, btnNext and btnZaloOtp are three separate buttons, and each must exist in the
   * layout for bind to succeed.
   */
  @NonNull
  public final Button btnCallOtp;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnZaloOtp;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivBack;

  /**
   * llCountryCode and llInput are containers; the text views tvFlag and tvCountryCode are bound
   * separately as their own fields.
   */
  @NonNull
  public final LinearLayout llCountryCode;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvFlag;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, after all thirteen lookups have returned non-null views.
   */
  private FragmentPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCallOtp, @NonNull Button btnNext, @NonNull Button btnZaloOtp, @NonNull EditText etPhone, @NonNull ImageView ivBack, @NonNull LinearLayout llCountryCode, @NonNull LinearLayout llInput, @NonNull ProgressBar progressBar, @NonNull TextView tvCountryCode, @NonNull TextView tvError, @NonNull TextView tvFlag, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCallOtp = btnCallOtp;
    this.btnNext = btnNext;
    this.btnZaloOtp = btnZaloOtp;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.llCountryCode = llCountryCode;
    this.llInput = llInput;
    this.progressBar = progressBar;
    this.tvCountryCode = tvCountryCode;
    this.tvError = tvError;
    this.tvFlag = tvFlag;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static FragmentPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise the addView call below needs
   * it.
   */
  @NonNull
  public static FragmentPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the root is added to parent at most once, by the
    // check that follows.
    View root = inflater.inflate(R.layout.fragment_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a view inflated elsewhere, as long as its subtree holds every id below.
   */
  @NonNull
  public static FragmentPhoneBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it identifies the view that failed.
    int id;
    // A break from any lookup jumps past the return to the throw at the end.
    missingId: {
      id = R.id.btnCallOtp;
      Button btnCallOtp = ViewBindings.findChildViewById(rootView, id);
      // For example, if the layout lacks btnCallOtp, bind stops here and the message names that
      // id; no later view is looked up.
      if (btnCallOtp == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnZaloOtp;
      Button btnZaloOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnZaloOtp == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llCountryCode;
      // The lookup is generic, so a view with this id that is not a LinearLayout fails with
      // ClassCastException on this assignment rather than on a null check.
      LinearLayout llCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (llCountryCode == null) {
        break missingId;
      }

      id = R.id.llInput;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCountryCode;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvFlag;
      TextView tvFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The lookup order above matches the field declaration order, which is alphabetical by field
      // name.
      return new FragmentPhoneBinding((ConstraintLayout) rootView, btnCallOtp, btnNext, btnZaloOtp, etPhone, ivBack, llCountryCode, llInput, progressBar, tvCountryCode, tvError, tvFlag, tvSubtitle, tvTitle);
    }
    // The numeric id becomes its resource name, so the exception text points at the layout entry
    // to add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
