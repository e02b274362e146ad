/*
 * Holds typed references to the views of the plan list activity layout. inflate turns the layout
 * resource into a view tree and attaches it to a parent only on request, then passes the root to
 * bind. bind looks up each required view by id, and either builds the binding or throws a
 * NullPointerException naming the first view it could not find.
 */
package com.lorvara.bike.feature.vn.purchase2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.lorvara.bike.feature.vn.purchase2026.R;

public final class ActivityVnPurchase2026PlanListBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton chipGeneral;

  @NonNull
  public final MaterialButton chipStudent;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, and it passes views it has already checked for null.
   */
  private ActivityVnPurchase2026PlanListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton chipGeneral, @NonNull MaterialButton chipStudent,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout tabContainer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.chipGeneral = chipGeneral;
    this.chipStudent = chipStudent;
    this.fragmentContainer = fragmentContainer;
    this.progressBar = progressBar;
    this.tabContainer = tabContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVnPurchase2026PlanListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVnPurchase2026PlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; a parent, if given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_vn_purchase2026_plan_list, parent, false);
    // If attachToParent is true, the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVnPurchase2026PlanListBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first view that was not
    // found. For example, if chipGeneral is present but chipStudent is absent, the exception names
    // chipStudent and the later ids are never checked.
    missingId: {
      id = R.id.chipGeneral;
      MaterialButton chipGeneral = ViewBindings.findChildViewById(rootView, id);
      if (chipGeneral == null) {
        break missingId;
      }

      id = R.id.chipStudent;
      MaterialButton chipStudent = ViewBindings.findChildViewById(rootView, id);
      if (chipStudent == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new ActivityVnPurchase2026PlanListBinding((ConstraintLayout) rootView, chipGeneral,
          chipStudent, fragmentContainer, progressBar, tabContainer, toolbar);
    }
    // Turns the numeric id into its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
