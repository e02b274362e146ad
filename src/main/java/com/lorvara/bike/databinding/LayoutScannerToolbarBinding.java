/*
 * Binds the layout_scanner_toolbar layout to typed final fields, so callers reach its five child
 * views without looking them up themselves. Both inflate overloads build the view tree and pass
 * its root to bind. bind looks up each required id in a fixed order and builds the binding only
 * when every lookup succeeds. The first id that is missing ends the lookup and is reported as a
 * NullPointerException naming that resource, so a partly filled binding is never returned. Every
 * field is set once, in the private constructor.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class LayoutScannerToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnAdminMode;

  @NonNull
  public final LinearLayout llAdminMode;

  @NonNull
  public final LinearLayout llFlash;

  @NonNull
  public final LinearLayout llManualInput;

  @NonNull
  public final TextView tvScanFlashLightText;

  private LayoutScannerToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnAdminMode, @NonNull LinearLayout llAdminMode,
      @NonNull LinearLayout llFlash, @NonNull LinearLayout llManualInput,
      @NonNull TextView tvScanFlashLightText) {
    this.rootView = rootView;
    this.btnAdminMode = btnAdminMode;
    this.llAdminMode = llAdminMode;
    this.llFlash = llFlash;
    this.llManualInput = llManualInput;
    this.tvScanFlashLightText = tvScanFlashLightText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that bind cast to RelativeLayout, so a layout root of any other class would
    // already have failed in bind.
    return rootView;
  }

  @NonNull
  public static LayoutScannerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScannerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself. A given parent still
    // supplies layout params, and attaching is done only through the addView call below.
    View root = inflater.inflate(R.layout.layout_scanner_toolbar, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScannerToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_admin_mode;
      // The generic result is cast to the local's type on assignment, so a view with this id but
      // of another class throws ClassCastException here rather than returning null.
      ImageView btnAdminMode = ViewBindings.findChildViewById(rootView, id);
      if (btnAdminMode == null) {
        break missingId;
      }

      id = R.id.ll_admin_mode;
      LinearLayout llAdminMode = ViewBindings.findChildViewById(rootView, id);
      if (llAdminMode == null) {
        break missingId;
      }

      id = R.id.ll_flash;
      LinearLayout llFlash = ViewBindings.findChildViewById(rootView, id);
      if (llFlash == null) {
        break missingId;
      }

      id = R.id.ll_manual_input;
      LinearLayout llManualInput = ViewBindings.findChildViewById(rootView, id);
      if (llManualInput == null) {
        break missingId;
      }

      id = R.id.tv_scan_flash_light_text;
      TextView tvScanFlashLightText = ViewBindings.findChildViewById(rootView, id);
      if (tvScanFlashLightText == null) {
        break missingId;
      }

      return new LayoutScannerToolbarBinding((RelativeLayout) rootView, btnAdminMode, llAdminMode,
          llFlash, llManualInput, tvScanFlashLightText);
    }
    // id still holds the last id tried. For example, if btn_admin_mode and ll_admin_mode resolve
    // but ll_flash does not, the message carries the full resource name of ll_flash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
