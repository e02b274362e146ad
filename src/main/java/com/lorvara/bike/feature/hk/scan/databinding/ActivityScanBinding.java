/*
 * Binds the views of the activity_scan layout to typed final fields. inflate builds the view tree
 * and hands it to bind. bind looks up each required child by id in a fixed order and binds the
 * included action bar through LayoutScanActionBarBinding. It then either returns a complete
 * binding or throws, naming the first id it could not find.
 */
package com.lorvara.bike.feature.hk.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.hk.scan.R;
import com.lorvara.bike.feature.shared.scan.scanner.SharedScannerView;

/**
 * ViewBinding for {@code activity_scan.xml}.
 *
 * Root is a ConstraintLayout; the included action bar is bound through
 * {@link LayoutScanActionBarBinding}.
 */
public final class ActivityScanBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Holds the binding of the included action bar rather than a plain view, so its children are
   * reached through this object.
   */
  public final LayoutScanActionBarBinding layoutScannerActionbar;

  public final LinearLayout llAdminModeTips;

  public final LinearLayout scannerActionbar;

  public final FrameLayout scannerAdContainer;

  public final LinearLayout scannerTips;

  public final SharedScannerView scannerView;

  public final Toolbar toolbarScanner;

  private ActivityScanBinding(ConstraintLayout rootView,
      LayoutScanActionBarBinding layoutScannerActionbar,
      LinearLayout llAdminModeTips, LinearLayout scannerActionbar,
      FrameLayout scannerAdContainer, LinearLayout scannerTips,
      SharedScannerView scannerView, Toolbar toolbarScanner) {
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityScanBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then attaches by hand if asked, so bind always receives the
   * layout's own root and not the parent. attachToParent true with a null parent fails at addView.
   */
  public static ActivityScanBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityScanBinding bind(View rootView) {
    // Holds the id of the view currently looked up, reported if it is missing.
    int id;
    // id is set before each lookup, so the first null breaks out with that view's id. For example,
    // if ll_admin_mode_tips is absent, id is R.id.ll_admin_mode_tips at the break, and no later
    // view is looked up.
    missingId: {
      id = R.id.layout_scanner_actionbar;
      View layoutScannerActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutScannerActionbar == null) {
        break missingId;
      }
      // Missing children of the included bar make LayoutScanActionBarBinding.bind throw here,
      // before any later view is checked.
      LayoutScanActionBarBinding layoutScannerActionbarBinding =
          LayoutScanActionBarBinding.bind(layoutScannerActionbar);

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
      SharedScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.toolbar_scanner;
      Toolbar toolbarScanner = ViewBindings.findChildViewById(rootView, id);
      if (toolbarScanner == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails
      // here.
      return new ActivityScanBinding((ConstraintLayout) rootView, layoutScannerActionbarBinding,
          llAdminModeTips, scannerActionbar, scannerAdContainer, scannerTips, scannerView,
          toolbarScanner);
    }
    // Reached only through a break; getResourceName gives the id's full package:id/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
