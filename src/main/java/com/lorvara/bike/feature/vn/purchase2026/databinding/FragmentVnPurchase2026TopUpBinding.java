/*
 * Holds typed references to the views of the top-up fragment layout. inflate turns the layout
 * resource into a view tree, attaches it to a parent only when asked, and hands the root to bind.
 * bind looks up seven required children by id in a fixed order and creates the binding only when
 * all of them are present. If one is absent, it throws a NullPointerException that names the first
 * id not found.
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

public final class FragmentVnPurchase2026TopUpBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout in this layout, as in the student plan list binding.
   */
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final MaterialButton buttonNext;

  @NonNull
  public final LinearLayout llTopUpHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCurrentBalance;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTopUpDescription;

  /**
   * Private; bind is the single caller and passes only views it has checked for null.
   */
  private FragmentVnPurchase2026TopUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull MaterialButton buttonNext,
      @NonNull LinearLayout llTopUpHeader, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvCurrentBalance, @NonNull TextView tvError,
      @NonNull TextView tvTopUpDescription) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.buttonNext = buttonNext;
    this.llTopUpHeader = llTopUpHeader;
    this.recyclerView = recyclerView;
    this.tvCurrentBalance = tvCurrentBalance;
    this.tvError = tvError;
    this.tvTopUpDescription = tvTopUpDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVnPurchase2026TopUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVnPurchase2026TopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's root rather than the parent;
    // the parent, when present, only provides the root's layout params.
    View root = inflater.inflate(R.layout.fragment_vn_purchase2026_top_up, parent, false);
    // Attaching requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVnPurchase2026TopUpBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a lookup returns null and breaks out, id names
    // that view. If the first four views are found but tvCurrentBalance is missing, the message
    // names tvCurrentBalance, and tvError and tvTopUpDescription are not checked.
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

      id = R.id.llTopUpHeader;
      LinearLayout llTopUpHeader = ViewBindings.findChildViewById(rootView, id);
      if (llTopUpHeader == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvCurrentBalance;
      TextView tvCurrentBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentBalance == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvTopUpDescription;
      TextView tvTopUpDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTopUpDescription == null) {
        break missingId;
      }

      // Throws ClassCastException when the root handed to bind is not a ConstraintLayout.
      return new FragmentVnPurchase2026TopUpBinding((ConstraintLayout) rootView, bottomBar,
          buttonNext, llTopUpHeader, recyclerView, tvCurrentBalance, tvError, tvTopUpDescription);
    }
    // Resolves the id left by the break to its resource name, so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
