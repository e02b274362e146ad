/*
 * Binds the student plan-list fragment layout under a ConstraintLayout root. It holds a plan
 * RecyclerView, a progress bar, a verification block with its own button, and a bottom bar with
 * the selected package's name, price and a next button. inflate creates the tree and passes its
 * root to bind. bind resolves the eight children by id in a fixed order and returns them together.
 * If one is missing, the lookups stop there and a NullPointerException names that view's id.
 */
package com.lorvara.bike.feature.hk.purchase2026.databinding;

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
import com.lorvara.bike.feature.hk.purchase2026.R;

public final class FragmentPurchase2026StudentPlanListBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the ConstraintLayout that the eight children are searched under.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final MaterialButton buttonNext;

  @NonNull
  public final MaterialButton buttonVerifyStudent;

  /**
   * A LinearLayout looked up separately from buttonVerifyStudent; the binding keeps both as
   * distinct references.
   */
  @NonNull
  public final LinearLayout llVerifyBlock;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvSelectedPackageName;

  @NonNull
  public final TextView tvSelectedPackagePrice;

  private FragmentPurchase2026StudentPlanListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar,
      @NonNull MaterialButton buttonNext,
      @NonNull MaterialButton buttonVerifyStudent,
      @NonNull LinearLayout llVerifyBlock,
      @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView tvSelectedPackageName,
      @NonNull TextView tvSelectedPackagePrice) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.buttonNext = buttonNext;
    this.buttonVerifyStudent = buttonVerifyStudent;
    this.llVerifyBlock = llVerifyBlock;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tvSelectedPackageName = tvSelectedPackageName;
    this.tvSelectedPackagePrice = tvSelectedPackagePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchase2026StudentPlanListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_* attributes are ignored until it is placed
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchase2026StudentPlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attach as false, so root is the layout's own root. A true attachToParent then
    // adds it by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_purchase2026_student_plan_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchase2026StudentPlanListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first miss wins. For example, if ll_verify_block is
    // absent, the first three lookups succeed, id is left at R.id.ll_verify_block, and the later
    // five are never tried.
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.button_next;
      MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_verify_student;
      MaterialButton buttonVerifyStudent = ViewBindings.findChildViewById(rootView, id);
      if (buttonVerifyStudent == null) {
        break missingId;
      }

      id = R.id.ll_verify_block;
      LinearLayout llVerifyBlock = ViewBindings.findChildViewById(rootView, id);
      if (llVerifyBlock == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_selected_package_name;
      TextView tvSelectedPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPackageName == null) {
        break missingId;
      }

      id = R.id.tv_selected_package_price;
      TextView tvSelectedPackagePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPackagePrice == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentPurchase2026StudentPlanListBinding((ConstraintLayout) rootView,
          bottomBar, buttonNext, buttonVerifyStudent, llVerifyBlock, progressBar, recyclerView, tvSelectedPackageName, tvSelectedPackagePrice);
    }
    // Reached only after a break. getResourceName gives the id's full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
