/*
 * Binds the scanner screen layout: a ScannerView from the mylhyl zxing scanner library, an
 * included scanner toolbar, tip panels, an ad container and a toolbar. inflate builds
 * R.layout.activity_scanner and passes the root to bind. bind finds the include and wraps it in
 * LayoutScannerToolbarBinding before the other lookups, then builds the object only when every
 * view is present. A missing view raises a NullPointerException naming its id.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;
import com.mylhyl.zxing.scanner.ScannerView;

public final class ActivityScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Stored as the include's own binding, so its inner views are reached through this field, not
   * through this class.
   */
  @NonNull
  public final LayoutScannerToolbarBinding layoutScannerActionbar;

  @NonNull
  public final LinearLayout llAdminModeTips;

  /**
   * A separate view from layoutScannerActionbar; its id is scanner_actionbar, not
   * layout_scanner_actionbar.
   */
  @NonNull
  public final LinearLayout scannerActionbar;

  @NonNull
  public final FrameLayout scannerAdContainer;

  @NonNull
  public final LinearLayout scannerTips;

  @NonNull
  public final ScannerView scannerView;

  @NonNull
  public final Toolbar toolbarScanner;

  /**
   * Private; only bind calls it, after all lookups and the nested bind succeeded.
   */
  private ActivityScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutScannerToolbarBinding layoutScannerActionbar,
      @NonNull LinearLayout llAdminModeTips, @NonNull LinearLayout scannerActionbar,
      @NonNull FrameLayout scannerAdContainer, @NonNull LinearLayout scannerTips,
      @NonNull ScannerView scannerView, @NonNull Toolbar toolbarScanner) {
    this.rootView = rootView;
    this.layoutScannerActionbar = layoutScannerActionbar;
    this.llAdminModeTips = llAdminModeTips;
    this.scannerActionbar = scannerActionbar;
    this.scannerAdContainer = scannerAdContainer;
    this.scannerTips = scannerTips;
    this.scannerView = scannerView;
    this.toolbarScanner = toolbarScanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.activity_scanner, parent, false);
    // parent must not be null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The include is looked up first, so if both it and other views are missing,
      // layout_scanner_actionbar is the id reported.
      id = R.id.layout_scanner_actionbar;
      View layoutScannerActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutScannerActionbar == null) {
        break missingId;
      }
      // Nested binding happens before the remaining lookups; an exception from
      // LayoutScannerToolbarBinding.bind is not caught and ends this method.
      LayoutScannerToolbarBinding binding_layoutScannerActionbar = LayoutScannerToolbarBinding.bind(layoutScannerActionbar);

      id = R.id.ll_admin_mode_tips;
      LinearLayout llAdminModeTips = ViewBindings.findChildViewById(rootView, id);
      if (llAdminModeTips == null) {
        break missingId;
      }

      id = R.id.scanner_actionbar;
      LinearLayout scannerActionbar = ViewBindings.findChildViewById(rootView, id);
      if (scannerActionbar == null) {
        break missingId;
      }

      id = R.id.scanner_ad_container;
      FrameLayout scannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (scannerAdContainer == null) {
        break missingId;
      }

      id = R.id.scanner_tips;
      LinearLayout scannerTips = ViewBindings.findChildViewById(rootView, id);
      if (scannerTips == null) {
        break missingId;
      }

      id = R.id.scanner_view;
      // The generic lookup result is cast to ScannerView here; a view of another type under this
      // id throws ClassCastException.
      ScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.toolbar_scanner;
      Toolbar toolbarScanner = ViewBindings.findChildViewById(rootView, id);
      if (toolbarScanner == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or this cast throws.
      return new ActivityScannerBinding((ConstraintLayout) rootView,
          binding_layoutScannerActionbar, llAdminModeTips, scannerActionbar, scannerAdContainer,
          scannerTips, scannerView, toolbarScanner);
    }
    // getResourceName maps the id from the failed lookup to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
