/*
 * Gives typed access to the views of the announcement screen's layout, so callers use fields
 * instead of calling findViewById themselves. A caller either inflates the layout through one of
 * the inflate overloads, which both end in bind, or calls bind on a root it already has. bind
 * looks up each child by id in a fixed order and returns a binding only when every one is found;
 * otherwise it throws a NullPointerException naming the first absent id. An instance keeps the
 * root and eleven public view references, all final, for its whole life.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.lorvara.bike.R;

public final class ActivityAnnouncementViewBinding implements ViewBinding {
  /**
   * The layout's root, reachable only through getRoot; bind fills it by casting the view it was
   * given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionsAnnouncement;

  /**
   * The same object as rootView: bind takes it by casting the root rather than by a child lookup,
   * so its id is never checked.
   */
  @NonNull
  public final ConstraintLayout announcementRoot;

  @NonNull
  public final AppBarLayout appbarAnnouncement;

  @NonNull
  public final Button btnAcceptAnnouncement;

  @NonNull
  public final Button btnOpenPdf;

  @NonNull
  public final Button btnRejectAnnouncement;

  @NonNull
  public final MaterialCheckBox ckbAgreeAnnouncement;

  @NonNull
  public final LinearLayout pdfViewAnnouncement;

  @NonNull
  public final ProgressBar progressAnnouncement;

  @NonNull
  public final Toolbar toolbarAnnouncement;

  @NonNull
  public final WebView webViewAnnouncement;

  /**
   * Private, so instances come only from bind, which has already null-checked every child it
   * passes in; the constructor itself checks nothing and relies on the argument order matching the
   * fields.
   */
  private ActivityAnnouncementViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionsAnnouncement, @NonNull ConstraintLayout announcementRoot,
      @NonNull AppBarLayout appbarAnnouncement, @NonNull Button btnAcceptAnnouncement,
      @NonNull Button btnOpenPdf, @NonNull Button btnRejectAnnouncement,
      @NonNull MaterialCheckBox ckbAgreeAnnouncement, @NonNull LinearLayout pdfViewAnnouncement,
      @NonNull ProgressBar progressAnnouncement, @NonNull Toolbar toolbarAnnouncement,
      @NonNull WebView webViewAnnouncement) {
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

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, the type bind cast the root
   * to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * detached; the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityAnnouncementViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnnouncementViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when a parent is given: the parent then only supplies
    // layout parameters, and the call returns the layout's own root instead of the parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.activity_announcement_view, parent, false);
    // attachToParent true requires a non-null parent, because the root is added to it directly;
    // the add happens before bind, so if a child view is missing the exception is thrown with the
    // root already inside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnnouncementViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so breaking out of this block leaves id holding
    // the first view not found; the remaining lookups are skipped and only that one id appears in
    // the error.
    missingId: {
      id = R.id.actions_announcement;
      // findChildViewById searches the root's descendants, not the root itself, and the result is
      // cast to the declared type on assignment, so a view with this id but another class throws
      // ClassCastException instead of breaking out.
      LinearLayout actionsAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (actionsAnnouncement == null) {
        break missingId;
      }

      // This cast comes after the first lookup, so a root that is not a ConstraintLayout fails
      // with ClassCastException only once actions_announcement has been found.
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

      // Reached only when all ten child lookups returned non-null views.
      return new ActivityAnnouncementViewBinding((ConstraintLayout) rootView, actionsAnnouncement,
          announcementRoot, appbarAnnouncement, btnAcceptAnnouncement, btnOpenPdf,
          btnRejectAnnouncement, ckbAgreeAnnouncement, pdfViewAnnouncement, progressAnnouncement,
          toolbarAnnouncement, webViewAnnouncement);
    }
    // Turns the id held when the block was left into its full resource name, so the message says
    // which view the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
