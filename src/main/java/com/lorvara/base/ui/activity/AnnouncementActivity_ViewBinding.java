/*
 * Finds the announcement screen's nine views and stores them in fields of an AnnouncementActivity,
 * then clears them again on unbind. The constructor looks up each view by resource id under a
 * source view and writes it straight into the activity's fields, so those fields must be reachable
 * from this package. unbind nulls the same fields and drops the held activity, and it may run only
 * once for each binding.
 */
package com.lorvara.base.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.lorvara.bike.R;

public class AnnouncementActivity_ViewBinding implements Unbinder {
  private AnnouncementActivity target;

  /**
   * Activity form: the window's decor view is the search root, so the content view must already be
   * set or every lookup fails.
   */
  public AnnouncementActivity_ViewBinding(AnnouncementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnnouncementActivity_ViewBinding(AnnouncementActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, makes the library throw,
    // and the quoted field description appears in its message.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.announcement_root, "field 'mRootLayout'", ConstraintLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_announcement, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_announcement, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view_announcement, "field 'mWebView'", WebView.class);
    target.mPdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view_announcement, "field 'mPdfView'", LinearLayout.class);
    target.mOpenPdfButton = Utils.findRequiredViewAsType(source, R.id.btn_open_pdf, "field 'mOpenPdfButton'", Button.class);
    target.mCheckboxAgree = Utils.findRequiredViewAsType(source, R.id.ckb_agree_announcement, "field 'mCheckboxAgree'", MaterialCheckBox.class);
    target.mButtonAccept = Utils.findRequiredViewAsType(source, R.id.btn_accept_announcement, "field 'mButtonAccept'", Button.class);
    target.mButtonReject = Utils.findRequiredViewAsType(source, R.id.btn_reject_announcement, "field 'mButtonReject'", Button.class);
  }

  @Override
  public void unbind() {
    AnnouncementActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared first to mark
    // this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mToolbar = null;
    target.mProgressBar = null;
    target.mWebView = null;
    target.mPdfView = null;
    target.mOpenPdfButton = null;
    target.mCheckboxAgree = null;
    target.mButtonAccept = null;
    target.mButtonReject = null;
  }
}
