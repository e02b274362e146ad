/*
 * Binds the power bank history layout to typed view fields. The inflate methods build the view
 * tree from R.layout.activity_power_bank_history and pass it to bind. bind looks up each required
 * child by id and either builds the binding or throws. The root is held privately and returned by
 * getRoot, while the child views are public final fields set once by the private constructor. Each
 * call to bind makes a new binding over the tree it is given, and instances share no state.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.R;

public final class ActivityPowerBankHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llNoPowerbankHistoryPlaceholder;

  @NonNull
  public final ConstraintLayout rootPowerbankHistory;

  @NonNull
  public final RecyclerView rvPowerbankHistory;

  @NonNull
  public final MaterialToolbar toolbarPowerbankHistory;

  private ActivityPowerBankHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llNoPowerbankHistoryPlaceholder,
      @NonNull ConstraintLayout rootPowerbankHistory, @NonNull RecyclerView rvPowerbankHistory,
      @NonNull MaterialToolbar toolbarPowerbankHistory) {
    this.rootView = rootView;
    this.llNoPowerbankHistoryPlaceholder = llNoPowerbankHistoryPlaceholder;
    this.rootPowerbankHistory = rootPowerbankHistory;
    this.rvPowerbankHistory = rvPowerbankHistory;
    this.toolbarPowerbankHistory = toolbarPowerbankHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPowerBankHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPowerBankHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed parent with false, so parent only supplies layout params for root and
    // nothing is attached yet. The addView below does the attaching, so a true attachToParent with
    // a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_power_bank_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPowerBankHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_no_powerbank_history_placeholder;
      LinearLayout llNoPowerbankHistoryPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (llNoPowerbankHistoryPlaceholder == null) {
        break missingId;
      }

      // The root itself fills this field, so no lookup happens here. A root that is not a
      // ConstraintLayout fails with ClassCastException rather than with the missing-view message.
      ConstraintLayout rootPowerbankHistory = (ConstraintLayout) rootView;

      id = R.id.rv_powerbank_history;
      RecyclerView rvPowerbankHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvPowerbankHistory == null) {
        break missingId;
      }

      id = R.id.toolbar_powerbank_history;
      MaterialToolbar toolbarPowerbankHistory = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPowerbankHistory == null) {
        break missingId;
      }

      return new ActivityPowerBankHistoryBinding((ConstraintLayout) rootView,
          llNoPowerbankHistoryPlaceholder, rootPowerbankHistory, rvPowerbankHistory,
          toolbarPowerbankHistory);
    }
    // getResourceName turns the int id into a package:type/entry name such as
    // com.lorvara.bike:id/rv_powerbank_history, so the message names the view that failed to
    // resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
