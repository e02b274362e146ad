/*
 * Holds typed references to the scan screen's views so callers avoid repeated lookups. inflate
 * builds the layout and hands its root to bind. bind looks up nine views by ID in a fixed order
 * and either returns a binding with every reference set or throws, naming the first ID it could
 * not find. The root must be a ConstraintLayout, and the fields are set once at construction and
 * never reassigned.
 */
package com.lorvara.bike.feature.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.scan.R;
import com.lorvara.bike.feature.shared.scan.scanner.SharedScannerView;

public final class ActivityVnScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bikeRentalConfirmContainer;

  @NonNull
  public final LinearLayout btnManualInput;

  @NonNull
  public final LinearLayout btnToggleLight;

  @NonNull
  public final RelativeLayout scannerActionbar;

  @NonNull
  public final FrameLayout scannerAdContainer;

  @NonNull
  public final LinearLayout scannerTips;

  @NonNull
  public final SharedScannerView scannerView;

  @NonNull
  public final MaterialToolbar toolbarScan;

  @NonNull
  public final TextView tvScanFlashLightText;

  private ActivityVnScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bikeRentalConfirmContainer, @NonNull LinearLayout btnManualInput,
      @NonNull LinearLayout btnToggleLight, @NonNull RelativeLayout scannerActionbar,
      @NonNull FrameLayout scannerAdContainer, @NonNull LinearLayout scannerTips,
      @NonNull SharedScannerView scannerView, @NonNull MaterialToolbar toolbarScan,
      @NonNull TextView tvScanFlashLightText) {
    this.rootView = rootView;
    this.bikeRentalConfirmContainer = bikeRentalConfirmContainer;
    this.btnManualInput = btnManualInput;
    this.btnToggleLight = btnToggleLight;
    this.scannerActionbar = scannerActionbar;
    this.scannerAdContainer = scannerAdContainer;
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
  public static ActivityVnScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVnScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams suited to it. With attachToRoot false the
    // inflater returns the layout root itself rather than the parent. Attaching is then done by
    // hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_vn_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVnScanBinding bind(@NonNull View rootView) {
    // id always holds the last ID looked up, so when a lookup fails and control breaks out of the
    // labeled block, it names the view that was missing.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. For example, if scanner_tips is
      // absent, the six earlier views are found, id is left as R.id.scanner_tips, and the
      // exception message ends with that entry's resource name.
      id = R.id.bikeRentalConfirmContainer;
      FrameLayout bikeRentalConfirmContainer = ViewBindings.findChildViewById(rootView, id);
      if (bikeRentalConfirmContainer == null) {
        break missingId;
      }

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

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityVnScanBinding((ConstraintLayout) rootView, bikeRentalConfirmContainer,
          btnManualInput, btnToggleLight, scannerActionbar, scannerAdContainer, scannerTips,
          scannerView, toolbarScan, tvScanFlashLightText);
    }
    // getResourceName gives the full package:type/entry form, which reads more clearly in the
    // error than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
