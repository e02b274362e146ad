/*
 * Binds the activity_hk_my_credit layout to typed fields. inflate turns the layout resource into a
 * view tree, and bind looks up seven required children by ID and wraps them with the root in a new
 * binding. Callers then use the public view fields and getRoot instead of repeated lookups. bind
 * fails fast with a NullPointerException that names the first ID it cannot find, and it expects
 * the root to be a ConstraintLayout.
 */
package com.lorvara.bike.feature.hk.mycredit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.hk.mycredit.R;

public final class ActivityHkMyCreditBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView emptyIcon;

  public final TextView emptyText;

  public final LinearLayout emptyView;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  public final MaterialToolbar toolbar;

  private ActivityHkMyCreditBinding(ConstraintLayout rootView,
      ImageView emptyIcon, TextView emptyText, LinearLayout emptyView,
      ProgressBar progressBar, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityHkMyCreditBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, and
    // the view is left detached.
    return inflate(inflater, null, false);
  }

  public static ActivityHkMyCreditBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and the view is added by hand afterwards. This way bind gets
    // the layout root itself, not the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_hk_my_credit, parent, false);
    // When attachToParent is true, parent must not be null, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityHkMyCreditBinding bind(View rootView) {
    int id;
    // Each lookup stores its ID in id first. When a view is missing, the break leaves the block
    // with id still naming that view. The checks run in a fixed order, so only the first missing
    // ID is reported. For example, if emptyText is absent, id holds R.id.emptyText when the block
    // exits.
    missingId: {
      id = R.id.emptyIcon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is reached only when all seven lookups succeed. The cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ActivityHkMyCreditBinding((ConstraintLayout) rootView, emptyIcon, emptyText,
          emptyView, progressBar, recyclerView, swipeRefresh, toolbar);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
