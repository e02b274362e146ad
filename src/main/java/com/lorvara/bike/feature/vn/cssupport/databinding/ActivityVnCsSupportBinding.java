/*
 * Holds typed references to the views of the activity_vn_cs_support layout: a ConstraintLayout
 * root, a content FrameLayout, a WebView, a loading ProgressBar and a toolbar. The inflate methods
 * create the view tree and then hand it to bind. bind looks up each child by id and builds the
 * binding only when all four children are found.
 */
package com.lorvara.bike.feature.vn.cssupport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.vn.cssupport.R;

public final class ActivityVnCsSupportBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout contentContainer;

  public final WebView csSupportWebview;

  public final ProgressBar pbCsSupportLoading;

  public final MaterialToolbar toolbar;

  private ActivityVnCsSupportBinding(ConstraintLayout rootView,
      FrameLayout contentContainer, WebView csSupportWebview,
      ProgressBar pbCsSupportLoading, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.csSupportWebview = csSupportWebview;
    this.pbCsSupportLoading = pbCsSupportLoading;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityVnCsSupportBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  public static ActivityVnCsSupportBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so bind sees the new root on its own. Attachment, when
    // asked for, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vn_cs_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVnCsSupportBinding bind(View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.cs_support_webview;
      WebView csSupportWebview = ViewBindings.findChildViewById(rootView, id);
      if (csSupportWebview == null) {
        break missingId;
      }

      id = R.id.pb_cs_support_loading;
      ProgressBar pbCsSupportLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbCsSupportLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root view is a ConstraintLayout; any other root type would
      // throw ClassCastException here.
      return new ActivityVnCsSupportBinding((ConstraintLayout) rootView, contentContainer,
          csSupportWebview, pbCsSupportLoading, toolbar);
    }
    // Reached only through break, so id still holds the first id that was not found, and it is
    // turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
