/*
 * Gives typed access to the activity_vn_my_card_2026 layout: a ConstraintLayout root with a
 * content FrameLayout, an empty-state LinearLayout, a loading ProgressBar, a RecyclerView of cards
 * and a MaterialToolbar. inflate builds the tree and passes its root to bind. bind resolves the
 * five children in a fixed order and throws on the first missing one. Only a fully resolved tree
 * produces an instance.
 */
package com.lorvara.bike.feature.vn.wallet2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.vn.wallet2026.R;

public final class ActivityVnMyCard2026Binding implements ViewBinding {
  /**
   * Private and returned by getRoot; the public fields below are its descendants, each non-null
   * once bind has constructed the object.
   */
  private final ConstraintLayout rootView;

  public final FrameLayout contentContainer;

  public final LinearLayout layoutEmptyState;

  public final ProgressBar pbLoading;

  public final RecyclerView rvCards;

  public final MaterialToolbar toolbar;

  private ActivityVnMyCard2026Binding(ConstraintLayout rootView,
      FrameLayout contentContainer, LinearLayout layoutEmptyState,
      ProgressBar pbLoading, RecyclerView rvCards,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.layoutEmptyState = layoutEmptyState;
    this.pbLoading = pbLoading;
    this.rvCards = rvCards;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the layout without a parent, so no parent layout params are applied and the root stays
   * detached for the caller to install.
   */
  public static ActivityVnMyCard2026Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVnMyCard2026Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps the return value as the layout root in
    // both cases; attachToParent true with a null parent would throw in addView.
    View root = inflater.inflate(R.layout.activity_vn_my_card_2026, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVnMyCard2026Binding bind(View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Order matters for the error message: with contentContainer and rv_cards both missing, only
      // the id ending in id/contentContainer is reported.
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

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root without a check means a layout whose top view is not a ConstraintLayout
      // fails here with ClassCastException, after the children were found.
      return new ActivityVnMyCard2026Binding((ConstraintLayout) rootView, contentContainer,
          layoutEmptyState, pbLoading, rvCards, toolbar);
    }
    // Only a break from the labeled block gets here; id is the last lookup tried, which is the one
    // that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
