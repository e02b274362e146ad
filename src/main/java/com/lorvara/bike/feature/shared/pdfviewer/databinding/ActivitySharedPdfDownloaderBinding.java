/*
 * Binds the PDF downloader screen's layout to typed fields: inflate builds the view tree from
 * activity_shared_pdf_downloader and passes the root to bind, which looks up the progress bar by
 * ID and wraps it with the root FrameLayout. If the view is missing, bind throws an exception that
 * names the ID.
 */
package com.lorvara.bike.feature.shared.pdfviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.shared.pdfviewer.R;

public final class ActivitySharedPdfDownloaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressSharedPdfDownloader;

  private ActivitySharedPdfDownloaderBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressSharedPdfDownloader) {
    this.rootView = rootView;
    this.progressSharedPdfDownloader = progressSharedPdfDownloader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharedPdfDownloaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharedPdfDownloaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params for that
    // parent without adding the view yet. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_shared_pdf_downloader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharedPdfDownloaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_shared_pdf_downloader;
      ProgressBar progressSharedPdfDownloader = ViewBindings.findChildViewById(rootView, id);
      if (progressSharedPdfDownloader == null) {
        // The break leaves the block with id still set to the missing view's ID, so the message
        // below names it.
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ActivitySharedPdfDownloaderBinding((FrameLayout) rootView,
          progressSharedPdfDownloader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
