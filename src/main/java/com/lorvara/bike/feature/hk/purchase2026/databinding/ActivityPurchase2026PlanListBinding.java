/*
 * Binds the plan-list activity layout: a toolbar, two MaterialButtons, a LinearLayout tab
 * container and a progress bar under a ConstraintLayout root. inflate builds the view tree, and
 * bind looks up the five children by id in field order and returns a binding that holds them all.
 * If any child is missing, bind throws a NullPointerException naming the first absent id. The
 * layout and this class must therefore agree on every id and view type.
 */
package com.lorvara.bike.feature.hk.purchase2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.lorvara.bike.feature.hk.purchase2026.R;

public final class ActivityPurchase2026PlanListBinding implements ViewBinding {
  /**
   * The layout root handed back by getRoot. It is not one of the children that bind looks up.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton chipGeneral;

  @NonNull
  public final MaterialButton chipStudent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityPurchase2026PlanListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton chipGeneral,
      @NonNull MaterialButton chipStudent,
      @NonNull ProgressBar progressBar,
      @NonNull LinearLayout tabContainer,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.chipGeneral = chipGeneral;
    this.chipStudent = chipStudent;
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
  public static ActivityPurchase2026PlanListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are ignored, because no parent exists to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchase2026PlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned view is the layout root and not
    // the parent. Attaching happens by hand below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_purchase2026_plan_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchase2026PlanListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was looking
    // for.
    missingId: {
      id = R.id.chip_general;
      MaterialButton chipGeneral = ViewBindings.findChildViewById(rootView, id);
      if (chipGeneral == null) {
        break missingId;
      }

      id = R.id.chip_student;
      MaterialButton chipStudent = ViewBindings.findChildViewById(rootView, id);
      if (chipStudent == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tab_container;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityPurchase2026PlanListBinding((ConstraintLayout) rootView,
          chipGeneral, chipStudent, progressBar, tabContainer, toolbar);
    }
    // Reached only after a break. Converts the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
