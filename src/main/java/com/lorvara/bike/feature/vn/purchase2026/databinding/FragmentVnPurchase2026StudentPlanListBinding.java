/*
 * Holds typed references to the views of the student plan list fragment layout, which adds a
 * progress bar, a verify button and verification blocks to the plan list views. inflate builds the
 * tree from the layout resource, attaches it only on request, and passes the root to bind. bind
 * resolves all twelve required children in a fixed order and builds the binding only if every one
 * is found. Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.lorvara.bike.feature.vn.purchase2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lorvara.bike.feature.vn.purchase2026.R;

public final class FragmentVnPurchase2026StudentPlanListBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; the constructor is the only place it is set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout in this layout, unlike the ConstraintLayout bottomBar of
   * FragmentVnPurchase2026PlanListBinding, so code shared between the two screens cannot rely on
   * one type.
   */
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final MaterialButton buttonNext;

  /**
   * buttonVerifyStudent, llVerified, llVerifyBlock, progressBar and tvStudentVerifyRequired are
   * required here as well, so a layout without any one of them cannot be bound.
   */
  @NonNull
  public final MaterialButton buttonVerifyStudent;

  @NonNull
  public final LinearLayout llLeftContainer;

  @NonNull
  public final LinearLayout llVerified;

  @NonNull
  public final LinearLayout llVerifyBlock;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvSelectedPackageName;

  @NonNull
  public final TextView tvSelectedPackagePrice;

  @NonNull
  public final TextView tvStudentVerifyRequired;

  /**
   * Private; bind calls it only after every lookup has returned a non-null view, which is what
   * makes all thirteen fields non-null.
   */
  private FragmentVnPurchase2026StudentPlanListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull MaterialButton buttonNext,
      @NonNull MaterialButton buttonVerifyStudent, @NonNull LinearLayout llLeftContainer,
      @NonNull LinearLayout llVerified, @NonNull LinearLayout llVerifyBlock,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull TextView tvError,
      @NonNull TextView tvSelectedPackageName, @NonNull TextView tvSelectedPackagePrice,
      @NonNull TextView tvStudentVerifyRequired) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.buttonNext = buttonNext;
    this.buttonVerifyStudent = buttonVerifyStudent;
    this.llLeftContainer = llLeftContainer;
    this.llVerified = llVerified;
    this.llVerifyBlock = llVerifyBlock;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tvError = tvError;
    this.tvSelectedPackageName = tvSelectedPackageName;
    this.tvSelectedPackagePrice = tvSelectedPackagePrice;
    this.tvStudentVerifyRequired = tvStudentVerifyRequired;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVnPurchase2026StudentPlanListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is left detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVnPurchase2026StudentPlanListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so inflate returns the layout's root; a given parent is used
    // only to build the root's layout params before the optional addView.
    View root = inflater.inflate(R.layout.fragment_vn_purchase2026_student_plan_list, parent, false);
    // A true attachToParent with a null parent makes parent.addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVnPurchase2026StudentPlanListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so breaking out leaves id at the failing view. For
    // example, if the first eleven views exist but tvStudentVerifyRequired does not, every earlier
    // lookup succeeds and the error names tvStudentVerifyRequired. If both buttonNext and tvError
    // are missing, only buttonNext is reported, because the search stops there.
    missingId: {
      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonVerifyStudent;
      MaterialButton buttonVerifyStudent = ViewBindings.findChildViewById(rootView, id);
      if (buttonVerifyStudent == null) {
        break missingId;
      }

      id = R.id.llLeftContainer;
      LinearLayout llLeftContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLeftContainer == null) {
        break missingId;
      }

      id = R.id.llVerified;
      LinearLayout llVerified = ViewBindings.findChildViewById(rootView, id);
      if (llVerified == null) {
        break missingId;
      }

      id = R.id.llVerifyBlock;
      LinearLayout llVerifyBlock = ViewBindings.findChildViewById(rootView, id);
      if (llVerifyBlock == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvSelectedPackageName;
      TextView tvSelectedPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPackageName == null) {
        break missingId;
      }

      id = R.id.tvSelectedPackagePrice;
      TextView tvSelectedPackagePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPackagePrice == null) {
        break missingId;
      }

      id = R.id.tvStudentVerifyRequired;
      TextView tvStudentVerifyRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentVerifyRequired == null) {
        break missingId;
      }

      // The cast raises ClassCastException if bind is given a root that is not a ConstraintLayout.
      return new FragmentVnPurchase2026StudentPlanListBinding((ConstraintLayout) rootView, bottomBar,
          buttonNext, buttonVerifyStudent, llLeftContainer, llVerified, llVerifyBlock, progressBar,
          recyclerView, tvError, tvSelectedPackageName, tvSelectedPackagePrice,
          tvStudentVerifyRequired);
    }
    // Turns the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
