/*
 * Binds the activity_vn_manual_input layout to typed fields for a submit button, a content area, a
 * plain EditText and a toolbar. inflate creates the tree and hands its root to bind. bind looks up
 * the four views in order and throws, naming the first absent id, before any binding exists.
 */
package com.lorvara.bike.feature.scan.databinding;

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
import com.lorvara.bike.feature.scan.R;

public final class ActivityVnManualInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnManualInputSubmit;

  @NonNull
  public final LinearLayout contentArea;

  /**
   * Typed as EditText, so a layout that places any EditText subclass under this id still binds.
   */
  @NonNull
  public final EditText edtInputNumber;

  @NonNull
  public final MaterialToolbar toolbarManualInput;

  private ActivityVnManualInputBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityVnManualInputBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form leaves the root unattached, so the caller must add getRoot() to a
    // window or parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVnManualInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vn_manual_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVnManualInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order btnManualInputSubmit, contentArea, edtInputNumber,
    // toolbarManualInput. If both contentArea and toolbarManualInput are missing, only contentArea
    // is named.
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

      // Construction happens only here, after every lookup has returned a view, so bind never
      // returns a half-filled binding.
      return new ActivityVnManualInputBinding((ConstraintLayout) rootView, btnManualInputSubmit,
          contentArea, edtInputNumber, toolbarManualInput);
    }
    // getResourceName turns the numeric id back into its resource name. The failure surfaces as a
    // NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
