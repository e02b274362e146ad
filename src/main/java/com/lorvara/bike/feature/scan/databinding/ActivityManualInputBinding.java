/*
 * Binds the views of the activity_manual_input layout to typed fields. inflate builds the view
 * tree, optionally attaches it to a parent, and passes the root to bind. bind finds seven required
 * child views by id and builds the binding only when all of them are found, so a returned binding
 * has every field set.
 */
package com.lorvara.bike.feature.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.lorvara.bike.feature.scan.R;

public final class ActivityManualInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is set once in the constructor and is non-null, because bind throws
   * instead of constructing when a lookup fails.
   */
  @NonNull
  public final Button btnManualInputSubmit;

  @NonNull
  public final TextInputEditText edtInputNumber;

  @NonNull
  public final RelativeLayout layoutManualInputBar;

  @NonNull
  public final LinearLayout llFlashLight;

  @NonNull
  public final Toolbar toolbarManualInput;

  @NonNull
  public final TextView tvFlashLightText;

  @NonNull
  public final TextView tvInputHint;

  private ActivityManualInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnManualInputSubmit, @NonNull TextInputEditText edtInputNumber,
      @NonNull RelativeLayout layoutManualInputBar, @NonNull LinearLayout llFlashLight,
      @NonNull Toolbar toolbarManualInput, @NonNull TextView tvFlashLightText,
      @NonNull TextView tvInputHint) {
    this.rootView = rootView;
    this.btnManualInputSubmit = btnManualInputSubmit;
    this.edtInputNumber = edtInputNumber;
    this.layoutManualInputBar = layoutManualInputBar;
    this.llFlashLight = llFlashLight;
    this.toolbarManualInput = toolbarManualInput;
    this.tvFlashLightText = tvFlashLightText;
    this.tvInputHint = tvInputHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManualInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is built detached and the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManualInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attaching is always done
    // by hand below, and the same root reaches bind either way. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_manual_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManualInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break jumps past the constructor call to the error path below, with id still holding
    // the lookup that failed.
    missingId: {
      id = R.id.btnManualInputSubmit;
      Button btnManualInputSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnManualInputSubmit == null) {
        break missingId;
      }

      id = R.id.edtInputNumber;
      TextInputEditText edtInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtInputNumber == null) {
        break missingId;
      }

      id = R.id.layoutManualInputBar;
      RelativeLayout layoutManualInputBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutManualInputBar == null) {
        break missingId;
      }

      id = R.id.llFlashLight;
      LinearLayout llFlashLight = ViewBindings.findChildViewById(rootView, id);
      if (llFlashLight == null) {
        break missingId;
      }

      id = R.id.toolbarManualInput;
      Toolbar toolbarManualInput = ViewBindings.findChildViewById(rootView, id);
      if (toolbarManualInput == null) {
        break missingId;
      }

      id = R.id.tvFlashLightText;
      TextView tvFlashLightText = ViewBindings.findChildViewById(rootView, id);
      if (tvFlashLightText == null) {
        break missingId;
      }

      id = R.id.tvInputHint;
      TextView tvInputHint = ViewBindings.findChildViewById(rootView, id);
      if (tvInputHint == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout. Any other root type fails here with a
      // ClassCastException instead of the missing-view message.
      return new ActivityManualInputBinding((ConstraintLayout) rootView, btnManualInputSubmit,
          edtInputNumber, layoutManualInputBar, llFlashLight, toolbarManualInput, tvFlashLightText,
          tvInputHint);
    }
    // For example, if tvFlashLightText is absent, the six earlier lookups succeed, id holds
    // R.id.tvFlashLightText, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
