/*
 * Connects the scan-for-result screen's layout to typed references for its views. inflate builds
 * the view tree from activity_shared_scan_for_result and hands its root to bind. bind looks up
 * seven required child views by id and stores them with the root in one holder whose fields never
 * change. The lookups run in a fixed order and stop at the first id that is not found, so a layout
 * change that drops or renames any of these ids fails at bind time rather than at first use.
 * getRoot returns the root for the caller to show.
 */
package com.lorvara.bike.feature.shared.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.shared.scan.R;
import com.lorvara.bike.feature.shared.scan.scanner.SharedScannerView;

public final class ActivitySharedScanForResultBinding implements ViewBinding {
  /**
   * Top element of the inflated layout; bind casts the view it is given to ConstraintLayout, so
   * the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnManualInput;

  @NonNull
  public final LinearLayout btnToggleLight;

  @NonNull
  public final RelativeLayout scannerActionbar;

  @NonNull
  public final LinearLayout scannerTips;

  @NonNull
  public final SharedScannerView scannerView;

  @NonNull
  public final MaterialToolbar toolbarScan;

  @NonNull
  public final TextView tvScanFlashLightText;

  private ActivitySharedScanForResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnManualInput, @NonNull LinearLayout btnToggleLight,
      @NonNull RelativeLayout scannerActionbar, @NonNull LinearLayout scannerTips,
      @NonNull SharedScannerView scannerView, @NonNull MaterialToolbar toolbarScan,
      @NonNull TextView tvScanFlashLightText) {
    this.rootView = rootView;
    this.btnManualInput = btnManualInput;
    this.btnToggleLight = btnToggleLight;
    this.scannerActionbar = scannerActionbar;
    this.scannerTips = scannerTips;
    this.scannerView = scannerView;
    this.toolbarScan = toolbarScan;
    this.tvScanFlashLightText = tvScanFlashLightText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharedScanForResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout params, and the
    // view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharedScanForResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches separately, so the inflater returns the layout root itself
    // and not the parent, while a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_shared_scan_for_result, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharedScanForResultBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so after any break, id names the view that was not
    // found.
    missingId: {
      id = R.id.btnManualInput;
      LinearLayout btnManualInput = ViewBindings.findChildViewById(rootView, id);
      if (btnManualInput == null) {
        break missingId;
      }

      id = R.id.btnToggleLight;
      LinearLayout btnToggleLight = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleLight == null) {
        break missingId;
      }

      id = R.id.scanner_actionbar;
      RelativeLayout scannerActionbar = ViewBindings.findChildViewById(rootView, id);
      if (scannerActionbar == null) {
        break missingId;
      }

      id = R.id.scanner_tips;
      LinearLayout scannerTips = ViewBindings.findChildViewById(rootView, id);
      if (scannerTips == null) {
        break missingId;
      }

      id = R.id.scannerView;
      SharedScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.toolbarScan;
      MaterialToolbar toolbarScan = ViewBindings.findChildViewById(rootView, id);
      if (toolbarScan == null) {
        break missingId;
      }

      id = R.id.tvScanFlashLightText;
      TextView tvScanFlashLightText = ViewBindings.findChildViewById(rootView, id);
      if (tvScanFlashLightText == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout, even when
      // all seven children are found.
      return new ActivitySharedScanForResultBinding((ConstraintLayout) rootView, btnManualInput,
          btnToggleLight, scannerActionbar, scannerTips, scannerView, toolbarScan,
          tvScanFlashLightText);
    }
    // Reached only through a break. For example, if scanner_tips is absent, id still holds
    // R.id.scanner_tips and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
