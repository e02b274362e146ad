/*
 * Binds the PDF viewer body layout, a ConstraintLayout holding an action bar, download and share
 * buttons and a fragment container. inflate builds view_shared_pdf_viewer_body and calls bind,
 * which looks up the four children in a fixed order and builds the binding only when every one is
 * found. The first missing view stops the lookup and raises an exception that names its ID.
 */
package com.lorvara.bike.feature.shared.pdfviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lorvara.bike.feature.shared.pdfviewer.R;

public final class ViewSharedPdfViewerBodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout barSharedPdfViewerActions;

  @NonNull
  public final MaterialButton btnSharedPdfDownload;

  @NonNull
  public final MaterialButton btnSharedPdfShare;

  @NonNull
  public final FragmentContainerView containerSharedPdfViewer;

  private ViewSharedPdfViewerBodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout barSharedPdfViewerActions,
      @NonNull MaterialButton btnSharedPdfDownload, @NonNull MaterialButton btnSharedPdfShare,
      @NonNull FragmentContainerView containerSharedPdfViewer) {
    this.rootView = rootView;
    this.barSharedPdfViewerActions = barSharedPdfViewerActions;
    this.btnSharedPdfDownload = btnSharedPdfDownload;
    this.btnSharedPdfShare = btnSharedPdfShare;
    this.containerSharedPdfViewer = containerSharedPdfViewer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharedPdfViewerBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSharedPdfViewerBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the addView below is the only attach. A null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.view_shared_pdf_viewer_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharedPdfViewerBodyBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last assigned value survives a break and
    // identifies the missing view.
    int id;
    missingId: {
      id = R.id.bar_shared_pdf_viewer_actions;
      LinearLayout barSharedPdfViewerActions = ViewBindings.findChildViewById(rootView, id);
      if (barSharedPdfViewerActions == null) {
        break missingId;
      }

      id = R.id.btn_shared_pdf_download;
      MaterialButton btnSharedPdfDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnSharedPdfDownload == null) {
        // For example, if the bar is found but the download button is absent, id holds
        // btn_shared_pdf_download when this break reaches the throw, and the share button and
        // container are never looked up.
        break missingId;
      }

      id = R.id.btn_shared_pdf_share;
      MaterialButton btnSharedPdfShare = ViewBindings.findChildViewById(rootView, id);
      if (btnSharedPdfShare == null) {
        break missingId;
      }

      id = R.id.container_shared_pdf_viewer;
      FragmentContainerView containerSharedPdfViewer = ViewBindings.findChildViewById(rootView, id);
      if (containerSharedPdfViewer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new ViewSharedPdfViewerBodyBinding((ConstraintLayout) rootView,
          barSharedPdfViewerActions, btnSharedPdfDownload, btnSharedPdfShare,
          containerSharedPdfViewer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
