/*
 * Binds the activity_my_card_2026 layout. inflate builds the view tree, can attach it to a parent,
 * and hands it to bind. bind finds five required children, including the rvCards RecyclerView,
 * layoutEmptyState and pbLoading, and returns a binding that holds them with the ConstraintLayout
 * root. Like the other bindings, it uses a labeled block to report the first missing view by ID
 * through a NullPointerException, so every field of a returned binding is non-null.
 */
package com.lorvara.bike.feature.hk.wallet2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.hk.wallet2026.R;

public final class ActivityMyCard2026Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final LinearLayout layoutEmptyState;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * bind only looks up the RecyclerView and sets no adapter or layout manager on it. Those must be
   * set on it before any items can show.
   */
  @NonNull
  public final RecyclerView rvCards;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityMyCard2026Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull LinearLayout layoutEmptyState,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvCards,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.layoutEmptyState = layoutEmptyState;
    this.pbLoading = pbLoading;
    this.rvCards = rvCards;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCard2026Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCard2026Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach order as the other bindings. With attachToParent true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.activity_my_card_2026, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCard2026Binding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.layout_empty_state;
      LinearLayout layoutEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyState == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_cards;
      RecyclerView rvCards = ViewBindings.findChildViewById(rootView, id);
      if (rvCards == null) {
        break missingId;
      }

      // R.id.toolbar is the ID the other two bindings also use. The lookup searches only below
      // this rootView, so it finds this layout's toolbar.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. The arguments must match the
      // constructor order, since contentContainer and layoutEmptyState would otherwise land in the
      // wrong fields.
      return new ActivityMyCard2026Binding((ConstraintLayout) rootView, contentContainer,
          layoutEmptyState, pbLoading, rvCards, toolbar);
    }
    // id is the last ID assigned. For example, if rv_cards is missing after three successful
    // lookups, the message names rv_cards.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
