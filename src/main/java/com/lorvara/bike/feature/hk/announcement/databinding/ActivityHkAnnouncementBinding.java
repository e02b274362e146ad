/*
 * Binds the views of the activity_hk_announcement layout to typed fields. inflate inflates the
 * layout, attaching it by hand when asked, and hands the root to bind. bind looks up each required
 * child by id in a fixed order and either builds the binding or throws. The root must be a
 * ConstraintLayout, and it is stored both as rootView and as announcementRoot, so both fields
 * point at the same object.
 */
package com.lorvara.bike.feature.hk.announcement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.lorvara.bike.feature.hk.announcement.R;

public final class ActivityHkAnnouncementBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root view here and to announcementRoot.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout actionsAnnouncement;

  public final ConstraintLayout announcementRoot;

  public final AppBarLayout appbarAnnouncement;

  public final Button btnAcceptAnnouncement;

  public final Button btnOpenPdf;

  public final Button btnRejectAnnouncement;

  public final MaterialCheckBox ckbAgreeAnnouncement;

  public final LinearLayout pdfViewAnnouncement;

  public final ProgressBar progressAnnouncement;

  public final Toolbar toolbarAnnouncement;

  public final WebView webViewAnnouncement;

  /**
   * Private so that only bind builds instances, and bind calls it only after every lookup returned
   * non-null, so each public field is set.
   */
  private ActivityHkAnnouncementBinding(ConstraintLayout rootView,
      LinearLayout actionsAnnouncement, ConstraintLayout announcementRoot,
      AppBarLayout appbarAnnouncement, Button btnAcceptAnnouncement,
      Button btnOpenPdf, Button btnRejectAnnouncement,
      MaterialCheckBox ckbAgreeAnnouncement, LinearLayout pdfViewAnnouncement,
      ProgressBar progressAnnouncement, Toolbar toolbarAnnouncement,
      WebView webViewAnnouncement) {
    this.rootView = rootView;
    this.actionsAnnouncement = actionsAnnouncement;
    this.announcementRoot = announcementRoot;
    this.appbarAnnouncement = appbarAnnouncement;
    this.btnAcceptAnnouncement = btnAcceptAnnouncement;
    this.btnOpenPdf = btnOpenPdf;
    this.btnRejectAnnouncement = btnRejectAnnouncement;
    this.ckbAgreeAnnouncement = ckbAgreeAnnouncement;
    this.pdfViewAnnouncement = pdfViewAnnouncement;
    this.progressAnnouncement = progressAnnouncement;
    this.toolbarAnnouncement = toolbarAnnouncement;
    this.webViewAnnouncement = webViewAnnouncement;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityHkAnnouncementBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent; attachToParent is
    // false, so addView is never reached with a null parent.
    return inflate(inflater, null, false);
  }

  public static ActivityHkAnnouncementBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // False is always passed, so inflate returns the layout root itself rather than the parent;
    // when attachToParent is true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_hk_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityHkAnnouncementBinding bind(View rootView) {
    // Holds the id of the current lookup, so after a break it names the first view that was not
    // found.
    int id;
    // Any null lookup breaks out of this labelled block to the error path below; the return inside
    // is reached only when all ten lookups succeed.
    missingId: {
      id = R.id.actions_announcement;
      LinearLayout actionsAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (actionsAnnouncement == null) {
        break missingId;
      }

      // Not looked up by id: the root itself is used, and the cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      ConstraintLayout announcementRoot = (ConstraintLayout) rootView;

      id = R.id.appbar_announcement;
      AppBarLayout appbarAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (appbarAnnouncement == null) {
        break missingId;
      }

      id = R.id.btn_accept_announcement;
      Button btnAcceptAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptAnnouncement == null) {
        break missingId;
      }

      id = R.id.btn_open_pdf;
      Button btnOpenPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenPdf == null) {
        break missingId;
      }

      id = R.id.btn_reject_announcement;
      Button btnRejectAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (btnRejectAnnouncement == null) {
        break missingId;
      }

      id = R.id.ckb_agree_announcement;
      MaterialCheckBox ckbAgreeAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (ckbAgreeAnnouncement == null) {
        break missingId;
      }

      id = R.id.pdf_view_announcement;
      LinearLayout pdfViewAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewAnnouncement == null) {
        break missingId;
      }

      id = R.id.progress_announcement;
      ProgressBar progressAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (progressAnnouncement == null) {
        break missingId;
      }

      id = R.id.toolbar_announcement;
      Toolbar toolbarAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAnnouncement == null) {
        break missingId;
      }

      id = R.id.web_view_announcement;
      WebView webViewAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (webViewAnnouncement == null) {
        break missingId;
      }

      return new ActivityHkAnnouncementBinding((ConstraintLayout) rootView, actionsAnnouncement,
          announcementRoot, appbarAnnouncement, btnAcceptAnnouncement, btnOpenPdf,
          btnRejectAnnouncement, ckbAgreeAnnouncement, pdfViewAnnouncement, progressAnnouncement,
          toolbarAnnouncement, webViewAnnouncement);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing Open PDF
    // button would be reported with a name ending in id/btn_open_pdf.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
