/*
 * Binds the manual-input bar layout, a RelativeLayout root with two LinearLayouts and a TextView,
 * to typed fields. inflate inflates R.layout.layout_manual_input_bar and passes it to bind, which
 * looks up each child by id in field order. The first missing id stops binding with a
 * NullPointerException naming it, so a built instance has all three fields non-null.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

@SuppressWarnings("unused")
public final class LayoutManualInputBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llManualInputFlash;

  @NonNull
  public final LinearLayout llScanQrcode;

  @NonNull
  public final TextView tvManualInputText;

  private LayoutManualInputBarBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llManualInputFlash, @NonNull LinearLayout llScanQrcode,
      @NonNull TextView tvManualInputText) {
    this.rootView = rootView;
    this.llManualInputFlash = llManualInputFlash;
    this.llScanQrcode = llScanQrcode;
    this.tvManualInputText = tvManualInputText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutManualInputBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutManualInputBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout params during inflation; attaching is separate, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_manual_input_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutManualInputBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups stop at the first failure, so when both LinearLayouts are missing the message
      // names ll_manual_input_flash and the later ids are never checked.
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

      // Reached only when all three lookups succeeded; the cast needs a RelativeLayout root.
      return new LayoutManualInputBarBinding((RelativeLayout) rootView, llManualInputFlash,
          llScanQrcode, tvManualInputText);
    }
    // The id left by the failed step becomes a readable resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
