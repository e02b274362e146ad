/*
 * Binds the three children of layout_scan_manual_input_bar, two LinearLayout controls and a
 * TextView, to typed fields. It is used on its own through inflate, or by
 * ActivityScanManualInputBinding, which passes the included bar's view to bind. Either way, bind
 * returns a full binding or throws, naming the first missing id.
 */
package com.lorvara.bike.feature.hk.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.hk.scan.R;

/**
 * ViewBinding for {@code layout_scan_manual_input_bar.xml}.
 *
 * Root is a RelativeLayout.
 */
public final class LayoutScanManualInputBarBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LinearLayout llManualInputFlash;

  public final LinearLayout llScanQrcode;

  public final TextView tvManualInputText;

  private LayoutScanManualInputBarBinding(RelativeLayout rootView,
      LinearLayout llManualInputFlash, LinearLayout llScanQrcode, TextView tvManualInputText) {
    this.rootView = rootView;
    this.llManualInputFlash = llManualInputFlash;
    this.llScanQrcode = llScanQrcode;
    this.tvManualInputText = tvManualInputText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without parent layout params and left detached.
   */
  public static LayoutScanManualInputBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with false and adding afterwards keeps the layout root as bind's input.
   * attachToParent true with a null parent fails at addView.
   */
  public static LayoutScanManualInputBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_scan_manual_input_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutScanManualInputBarBinding bind(View rootView) {
    // Holds the id of the view currently looked up, reported if it is missing.
    int id;
    // The three lookups run in field order, with id set before each. If ll_scan_qrcode is absent,
    // id is R.id.ll_scan_qrcode when the check breaks, and tv_manual_input_text is never looked
    // up.
    missingId: {
      id = R.id.ll_manual_input_flash;
      LinearLayout llManualInputFlash = ViewBindings.findChildViewById(rootView, id);
      if (llManualInputFlash == null) {
        break missingId;
      }

      id = R.id.ll_scan_qrcode;
      LinearLayout llScanQrcode = ViewBindings.findChildViewById(rootView, id);
      if (llScanQrcode == null) {
        break missingId;
      }

      id = R.id.tv_manual_input_text;
      TextView tvManualInputText = ViewBindings.findChildViewById(rootView, id);
      if (tvManualInputText == null) {
        break missingId;
      }

      // This cast succeeds only if the layout root is a RelativeLayout.
      return new LayoutScanManualInputBarBinding((RelativeLayout) rootView, llManualInputFlash,
          llScanQrcode, tvManualInputText);
    }
    // Reached only through a break; the message gives the missing id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
