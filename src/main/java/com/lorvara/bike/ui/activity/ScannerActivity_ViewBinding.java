/*
 * Looks up ten views of the scanner screen by resource id, casts each to its declared widget type
 * and stores it in the matching field of the activity; unbind later clears those same fields. The
 * two-argument constructor does the lookups, and the one-argument form points it at the window's
 * decor view. unbind only works after construction and only once, because it nulls the stored
 * activity and a second call throws.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;
import com.mylhyl.zxing.scanner.ScannerView;

public class ScannerActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null here marks the bindings as already cleared.
   */
  private ScannerActivity target;

  public ScannerActivity_ViewBinding(ScannerActivity target) {
    // The decor view holds the whole window, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ScannerActivity_ViewBinding(ScannerActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws, and the quoted
    // field name goes into that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_scanner, "field 'toolbar'", Toolbar.class);
    target.llScannerTips = Utils.findRequiredViewAsType(source, R.id.scanner_tips, "field 'llScannerTips'", LinearLayout.class);
    target.llAdminModeTips = Utils.findRequiredViewAsType(source, R.id.ll_admin_mode_tips, "field 'llAdminModeTips'", LinearLayout.class);
    target.llManualInput = Utils.findRequiredViewAsType(source, R.id.ll_manual_input, "field 'llManualInput'", LinearLayout.class);
    target.llFlash = Utils.findRequiredViewAsType(source, R.id.ll_flash, "field 'llFlash'", LinearLayout.class);
    target.llAdminMode = Utils.findRequiredViewAsType(source, R.id.ll_admin_mode, "field 'llAdminMode'", LinearLayout.class);
    target.btnAdminMode = Utils.findRequiredViewAsType(source, R.id.btn_admin_mode, "field 'btnAdminMode'", ImageView.class);
    target.tvScanFlashLight = Utils.findRequiredViewAsType(source, R.id.tv_scan_flash_light_text, "field 'tvScanFlashLight'", TextView.class);
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'", ScannerView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.scanner_ad_container, "field 'mAdContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ScannerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llScannerTips = null;
    target.llAdminModeTips = null;
    target.llManualInput = null;
    target.llFlash = null;
    target.llAdminMode = null;
    target.btnAdminMode = null;
    target.tvScanFlashLight = null;
    target.scannerView = null;
    target.mAdContainer = null;
  }
}
