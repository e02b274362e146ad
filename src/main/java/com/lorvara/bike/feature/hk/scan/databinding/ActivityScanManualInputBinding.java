/*
 * Binds the views of activity_scan_manual_input to typed final fields. inflate creates the tree
 * and passes it to bind. bind finds the submit button, the input field, the included input bar and
 * the toolbar, in that order. It returns a full binding only when all four are present, and
 * otherwise throws, naming the first missing id.
 */
package com.lorvara.bike.feature.hk.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.hk.scan.R;

/**
 * ViewBinding for {@code activity_scan_manual_input.xml}.
 *
 * Root is a RelativeLayout; the included manual-input bar is bound through
 * {@link LayoutScanManualInputBarBinding}.
 */
public final class ActivityScanManualInputBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final Button btnManualInputSubmit;

  public final EditText edtInputNumber;

  /**
   * Holds the binding of the included bar, so the bar's flash, QR-code and text children are
   * reached through this object rather than as separate fields here.
   */
  public final LayoutScanManualInputBarBinding layoutManualInputBar;

  public final Toolbar toolbarManualInput;

  private ActivityScanManualInputBinding(RelativeLayout rootView, Button btnManualInputSubmit,
      EditText edtInputNumber, LayoutScanManualInputBarBinding layoutManualInputBar,
      Toolbar toolbarManualInput) {
    this.rootView = rootView;
    this.btnManualInputSubmit = btnManualInputSubmit;
    this.edtInputNumber = edtInputNumber;
    this.layoutManualInputBar = layoutManualInputBar;
    this.toolbarManualInput = toolbarManualInput;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityScanManualInputBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater and adding the view afterwards keeps the layout's own root as
   * bind's input. attachToParent true requires a non-null parent, or addView fails.
   */
  public static ActivityScanManualInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan_manual_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityScanManualInputBinding bind(View rootView) {
    // Holds the id of the view currently looked up, reported if it is missing.
    int id;
    // id is reassigned before each lookup, so the first null breaks out with the missing view's
    // id. For example, without edt_input_number the submit button is found, id becomes
    // R.id.edt_input_number, the check breaks, and the bar and toolbar are never looked up.
    missingId: {
      id = R.id.btn_manual_input_submit;
      Button btnManualInputSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnManualInputSubmit == null) {
        break missingId;
      }

      id = R.id.edt_input_number;
      EditText edtInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtInputNumber == null) {
        break missingId;
      }

      id = R.id.layout_manual_input_bar;
      View layoutManualInputBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutManualInputBar == null) {
        break missingId;
      }
      // A missing child inside the bar makes LayoutScanManualInputBarBinding.bind throw from here,
      // before the toolbar is looked up.
      LayoutScanManualInputBarBinding layoutManualInputBarBinding =
          LayoutScanManualInputBarBinding.bind(layoutManualInputBar);

      id = R.id.toolbar_manual_input;
      Toolbar toolbarManualInput = ViewBindings.findChildViewById(rootView, id);
      if (toolbarManualInput == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ActivityScanManualInputBinding((RelativeLayout) rootView, btnManualInputSubmit,
          edtInputNumber, layoutManualInputBarBinding, toolbarManualInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
