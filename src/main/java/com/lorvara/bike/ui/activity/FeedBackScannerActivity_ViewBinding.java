/*
 * Binds the scanner screen's toolbar, flash-light row and its label, and the scanner view to their
 * layout views, then releases them on unbind. The one-argument constructor searches the activity
 * window, so it must run after the content view is set, and unbind may be called only once.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;
import com.mylhyl.zxing.scanner.ScannerView;

public class FeedBackScannerActivity_ViewBinding implements Unbinder {
  private FeedBackScannerActivity target;

  public FeedBackScannerActivity_ViewBinding(FeedBackScannerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackScannerActivity_ViewBinding(FeedBackScannerActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_feed_back_scanner, "field 'toolbar'", Toolbar.class);
    target.llFlash = Utils.findRequiredViewAsType(source, R.id.ll_feedback_flash, "field 'llFlash'", LinearLayout.class);
    target.tvScanFlashLight = Utils.findRequiredViewAsType(source, R.id.tv_feedback_scan_flash_light_text, "field 'tvScanFlashLight'", TextView.class);
    // ScannerView comes from the zxing scanner library. The layout element with this id must be
    // that class or a subclass, or the typed lookup throws.
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.feedback_scanner_view, "field 'scannerView'", ScannerView.class);
  }

  @Override
  public void unbind() {
    FeedBackScannerActivity target = this.target;
    // A second unbind finds the reference already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llFlash = null;
    target.tvScanFlashLight = null;
    target.scannerView = null;
  }
}
