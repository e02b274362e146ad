/*
 * Binds the activity_loco_web_view layout to typed fields: an app bar, a toolbar, a WebView, a
 * progress bar and the ConstraintLayout root. inflate builds the tree and passes its root to bind.
 * bind finds the children by id and reuses the root for one field, then builds the holder or
 * throws naming the first absent id.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.lorvara.bike.R;

public final class ActivityLocoWebViewBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout. That cast must succeed both for this field and for
   * locoWebViewRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarLocoWebView;

  @NonNull
  public final WebView locoWebView;

  /**
   * Same object as rootView. bind fills it from the cast root, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout locoWebViewRoot;

  @NonNull
  public final ProgressBar progressLocoWebView;

  @NonNull
  public final Toolbar toolbarLocoWebView;

  private ActivityLocoWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarLocoWebView, @NonNull WebView locoWebView,
      @NonNull ConstraintLayout locoWebViewRoot, @NonNull ProgressBar progressLocoWebView,
      @NonNull Toolbar toolbarLocoWebView) {
    this.rootView = rootView;
    this.appbarLocoWebView = appbarLocoWebView;
    this.locoWebView = locoWebView;
    this.locoWebViewRoot = locoWebViewRoot;
    this.progressLocoWebView = progressLocoWebView;
    this.toolbarLocoWebView = toolbarLocoWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocoWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocoWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root, not the parent, reaches bind. The
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_loco_web_view, parent, false);
    // With attachToParent true, parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocoWebViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // The first null in this order is the one reported. If the WebView and the toolbar are both
    // absent, the message names loco_web_view.
    missingId: {
      id = R.id.appbar_loco_web_view;
      AppBarLayout appbarLocoWebView = ViewBindings.findChildViewById(rootView, id);
      if (appbarLocoWebView == null) {
        break missingId;
      }

      id = R.id.loco_web_view;
      WebView locoWebView = ViewBindings.findChildViewById(rootView, id);
      if (locoWebView == null) {
        break missingId;
      }

      // No lookup here, so nothing can break out at this step and id keeps R.id.loco_web_view
      // until the next assignment. A root that is not a ConstraintLayout throws ClassCastException
      // here, before the progress bar is looked up.
      ConstraintLayout locoWebViewRoot = (ConstraintLayout) rootView;

      id = R.id.progress_loco_web_view;
      ProgressBar progressLocoWebView = ViewBindings.findChildViewById(rootView, id);
      if (progressLocoWebView == null) {
        break missingId;
      }

      id = R.id.toolbar_loco_web_view;
      Toolbar toolbarLocoWebView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLocoWebView == null) {
        break missingId;
      }

      // All four looked-up views are non-null here, and the root has already passed its cast once.
      return new ActivityLocoWebViewBinding((ConstraintLayout) rootView, appbarLocoWebView,
          locoWebView, locoWebViewRoot, progressLocoWebView, toolbarLocoWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
