/*
 * Connects the manual number-entry screen's layout to typed references for its submit button,
 * content area, input field and toolbar. The two inflate overloads build the tree from
 * activity_shared_scan_manual_input and route it through bind. bind resolves the four ids in turn,
 * returns a holder on success, and otherwise throws for the first missing id.
 */
package com.lorvara.bike.feature.shared.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.shared.scan.R;

public final class ActivitySharedScanManualInputBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout must keep that as its top element.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnManualInputSubmit;

  @NonNull
  public final LinearLayout contentArea;

  @NonNull
  public final EditText edtInputNumber;

  @NonNull
  public final MaterialToolbar toolbarManualInput;

  private ActivitySharedScanManualInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnManualInputSubmit, @NonNull LinearLayout contentArea,
      @NonNull EditText edtInputNumber, @NonNull MaterialToolbar toolbarManualInput) {
    this.rootView = rootView;
    this.btnManualInputSubmit = btnManualInputSubmit;
    this.contentArea = contentArea;
    this.edtInputNumber = edtInputNumber;
    this.toolbarManualInput = toolbarManualInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharedScanManualInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharedScanManualInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because it is never asked to attach; parent only
    // provides layout params here.
    View root = inflater.inflate(R.layout.activity_shared_scan_manual_input, parent, false);
    // parent must be non-null whenever this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharedScanManualInputBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor. The last value written to id is the
    // lookup that failed.
    missingId: {
      id = R.id.btnManualInputSubmit;
      Button btnManualInputSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnManualInputSubmit == null) {
        break missingId;
      }

      id = R.id.contentArea;
      LinearLayout contentArea = ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.edtInputNumber;
      EditText edtInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtInputNumber == null) {
        break missingId;
      }

      id = R.id.toolbarManualInput;
      MaterialToolbar toolbarManualInput = ViewBindings.findChildViewById(rootView, id);
      if (toolbarManualInput == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for a root of any other type.
      return new ActivitySharedScanManualInputBinding((ConstraintLayout) rootView,
          btnManualInputSubmit, contentArea, edtInputNumber, toolbarManualInput);
    }
    // For example, if edtInputNumber is missing, the message carries the full resource name of
    // R.id.edtInputNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
