/*
 * Binds activity_search_destination, rooted at a ConstraintLayout, to ten typed child fields plus
 * the root. The fields cover an app bar and toolbar, a search bar with icon, text field and clear
 * button, a progress bar, a results list and an empty-state container. Both inflate variants end
 * in bind. bind checks the children one at a time in a fixed order and stops at the first absent
 * one. It then throws a NullPointerException naming that view; the root itself needs no lookup.
 */
package com.lorvara.bike.feature.hk.godtaxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.hk.godtaxi.R;

public final class ActivitySearchDestinationBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppBarLayout appbar;

  public final ImageView btnClear;

  public final LinearLayout emptyState;

  public final EditText etSearch;

  public final ImageView icSearch;

  public final ProgressBar progress;

  /**
   * The same object as rootView. It is exposed as a public field, while rootView is reached
   * through getRoot.
   */
  public final ConstraintLayout root;

  public final RecyclerView rvResults;

  public final LinearLayout searchBar;

  public final MaterialToolbar toolbar;

  private ActivitySearchDestinationBinding(ConstraintLayout rootView,
      AppBarLayout appbar, ImageView btnClear,
      LinearLayout emptyState, EditText etSearch, ImageView icSearch,
      ProgressBar progress, ConstraintLayout root,
      RecyclerView rvResults, LinearLayout searchBar,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnClear = btnClear;
    this.emptyState = emptyState;
    this.etSearch = etSearch;
    this.icSearch = icSearch;
    this.progress = progress;
    this.root = root;
    this.rvResults = rvResults;
    this.searchBar = searchBar;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivitySearchDestinationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySearchDestinationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false applies the parent's layout parameters without
    // adding the view. The view is added below only when attachToParent is true, and in that case
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_search_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySearchDestinationBinding bind(View rootView) {
    int id;
    // Each step sets id before searching, so after a break id names the view that failed. For
    // example, if appbar and btn_clear are found but empty_state is not, the message names
    // empty_state and the later views are never searched.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.empty_state;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ic_search;
      ImageView icSearch = ViewBindings.findChildViewById(rootView, id);
      if (icSearch == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Taken by casting rather than by lookup because it is the outermost view itself. The cast
      // requires the layout root to be a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rv_results;
      RecyclerView rvResults = ViewBindings.findChildViewById(rootView, id);
      if (rvResults == null) {
        break missingId;
      }

      id = R.id.search_bar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached when all nine lookups succeeded, so every field of the binding is non-null.
      return new ActivitySearchDestinationBinding((ConstraintLayout) rootView, appbar, btnClear,
          emptyState, etSearch, icSearch, progress, root, rvResults, searchBar, toolbar);
    }
    // The error path converts the last id tried into its resource name. That keeps the message
    // readable instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
