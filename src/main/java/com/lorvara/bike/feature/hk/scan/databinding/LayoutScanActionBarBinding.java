/*
 * Binds the five children of layout_scan_action_bar: an admin-mode ImageView, admin-mode, flash
 * and manual-input containers, and a flash text view. bind returns a binding only when every one
 * of them is found. ActivityScanBinding also reaches this class, calling bind on its included
 * action bar view.
 */
package com.lorvara.bike.feature.hk.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.hk.scan.R;

/**
 * ViewBinding for {@code layout_scan_action_bar.xml}.
 *
 * Root is a RelativeLayout.
 */
public final class LayoutScanActionBarBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView btnAdminMode;

  public final LinearLayout llAdminMode;

  public final LinearLayout llFlash;

  public final LinearLayout llManualInput;

  public final TextView tvScanFlashLightText;

  private LayoutScanActionBarBinding(RelativeLayout rootView, ImageView btnAdminMode,
      LinearLayout llAdminMode, LinearLayout llFlash, LinearLayout llManualInput,
      TextView tvScanFlashLightText) {
    this.rootView = rootView;
    this.btnAdminMode = btnAdminMode;
    this.llAdminMode = llAdminMode;
    this.llFlash = llFlash;
    this.llManualInput = llManualInput;
    this.tvScanFlashLightText = tvScanFlashLightText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached.
   */
  public static LayoutScanActionBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with false and attaching by hand afterwards means bind always gets the layout root.
   * A null parent with attachToParent true fails at addView.
   */
  public static LayoutScanActionBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_scan_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutScanActionBarBinding bind(View rootView) {
    // Holds the id of the view currently looked up, reported if it is missing.
    int id;
    // Lookups run btn_admin_mode, ll_admin_mode, ll_flash, ll_manual_input, then
    // tv_scan_flash_light_text, and id holds the one being tried. If ll_flash is missing, the
    // first two succeed, id is R.id.ll_flash when the check breaks, and the message names it.
    missingId: {
      id = R.id.btn_admin_mode;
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

      // The root must be a RelativeLayout; any other root type fails the cast instead of producing
      // a binding.
      return new LayoutScanActionBarBinding((RelativeLayout) rootView, btnAdminMode, llAdminMode,
          llFlash, llManualInput, tvScanFlashLightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
