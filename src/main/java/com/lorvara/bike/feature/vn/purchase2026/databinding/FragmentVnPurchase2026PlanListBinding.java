/*
 * Holds typed references to the views of the general plan list fragment layout. inflate builds the
 * view tree from the layout resource, adds it to a parent only when asked, and hands the root to
 * bind. bind resolves seven required children by id and stops at the first one that is absent,
 * throwing a NullPointerException that names it. The root view has to be a ConstraintLayout.
 */
package com.lorvara.bike.feature.vn.purchase2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lorvara.bike.feature.vn.purchase2026.R;

public final class FragmentVnPurchase2026PlanListBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which keeps its concrete ConstraintLayout type for callers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout here, so code that uses it may rely on that type in this layout.
   */
  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final MaterialButton buttonNext;

  @NonNull
  public final LinearLayout llLeftContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvSelectedPackageName;

  @NonNull
  public final TextView tvSelectedPackagePrice;

  /**
   * Private, so bind is the only way to create a binding, and it passes only views it found.
   */
  private FragmentVnPurchase2026PlanListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull MaterialButton buttonNext,
      @NonNull LinearLayout llLeftContainer, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvError, @NonNull TextView tvSelectedPackageName,
      @NonNull TextView tvSelectedPackagePrice) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.buttonNext = buttonNext;
    this.llLeftContainer = llLeftContainer;
    this.recyclerView = recyclerView;
    this.tvError = tvError;
    this.tvSelectedPackageName = tvSelectedPackageName;
    this.tvSelectedPackagePrice = tvSelectedPackagePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVnPurchase2026PlanListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, which suits callers that attach the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVnPurchase2026PlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the layout's root, not the parent; the
    // parent, if given, only supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_vn_purchase2026_plan_list, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVnPurchase2026PlanListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it holds the id of the view that was
    // missing. If bottomBar and buttonNext are found but llLeftContainer is not, the message names
    // llLeftContainer, and recyclerView and the views after it are never searched for.
    missingId: {
      id = R.id.bottomBar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.llLeftContainer;
      LinearLayout llLeftContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLeftContainer == null) {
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

      // The cast fails with ClassCastException when the root passed to bind is not a
      // ConstraintLayout.
      return new FragmentVnPurchase2026PlanListBinding((ConstraintLayout) rootView, bottomBar,
          buttonNext, llLeftContainer, recyclerView, tvError, tvSelectedPackageName,
          tvSelectedPackagePrice);
    }
    // Looks up the resource name of the id left by the break, so the error names the view rather
    // than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
