/*
 * Binds the top-up fragment layout: a RecyclerView of options, text views for the current balance
 * and a description, and a bottom bar with a next button, all under a ConstraintLayout root.
 * inflate creates the view tree and hands the root to bind. bind resolves the five children by id
 * in field order and returns them as one binding. A missing child stops the lookups with a
 * NullPointerException that names its id.
 */
package com.lorvara.bike.feature.hk.purchase2026.databinding;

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
import com.lorvara.bike.feature.hk.purchase2026.R;

public final class FragmentPurchase2026TopUpBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; the children are found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final MaterialButton buttonNext;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCurrentBalance;

  @NonNull
  public final TextView tvTopUpDescription;

  private FragmentPurchase2026TopUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar,
      @NonNull MaterialButton buttonNext,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView tvCurrentBalance,
      @NonNull TextView tvTopUpDescription) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.buttonNext = buttonNext;
    this.recyclerView = recyclerView;
    this.tvCurrentBalance = tvCurrentBalance;
    this.tvTopUpDescription = tvTopUpDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchase2026TopUpBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes have nothing to build layout params from
    // and are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchase2026TopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so root is the layout's root even when attachToParent is true. Attaching
    // is done below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_purchase2026_top_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchase2026TopUpBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still naming the missing view. For example, without
    // tv_current_balance the message names that id, and tv_top_up_description is never looked up.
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

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_current_balance;
      TextView tvCurrentBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentBalance == null) {
        break missingId;
      }

      id = R.id.tv_top_up_description;
      TextView tvTopUpDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTopUpDescription == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentPurchase2026TopUpBinding((ConstraintLayout) rootView,
          bottomBar, buttonNext, recyclerView, tvCurrentBalance, tvTopUpDescription);
    }
    // Reached only via a break. The id is turned into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
