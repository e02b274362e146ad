/*
 * Binds the activity_manual_input layout (a submit button, a text field, a toolbar and an included
 * bar) to typed final fields. inflate creates the view tree and hands its root to bind. bind
 * resolves each view by ID in a fixed order, wraps the included bar in its own binding class, and
 * constructs the instance, or throws naming the first absent view. getRoot returns the
 * RelativeLayout at the top of the layout.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ActivityManualInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnManualInputSubmit;

  @NonNull
  public final EditText edtInputNumber;

  /**
   * A nested binding for the included bar rather than a plain view, so the bar's inner views are
   * reached through this object.
   */
  @NonNull
  public final LayoutManualInputBarBinding layoutManualInputBar;

  @NonNull
  public final Toolbar toolbarManualInput;

  private ActivityManualInputBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnManualInputSubmit, @NonNull EditText edtInputNumber,
      @NonNull LayoutManualInputBarBinding layoutManualInputBar,
      @NonNull Toolbar toolbarManualInput) {
    this.rootView = rootView;
    this.btnManualInputSubmit = btnManualInputSubmit;
    this.edtInputNumber = edtInputNumber;
    this.layoutManualInputBar = layoutManualInputBar;
    this.toolbarManualInput = toolbarManualInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManualInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManualInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the attach step runs at most once, through addView; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_manual_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManualInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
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
      // The included bar's view is only checked for presence above; its own bind then resolves the
      // views inside it, before the toolbar lookup runs.
      LayoutManualInputBarBinding binding_layoutManualInputBar = LayoutManualInputBarBinding.bind(layoutManualInputBar);

      id = R.id.toolbar_manual_input;
      Toolbar toolbarManualInput = ViewBindings.findChildViewById(rootView, id);
      if (toolbarManualInput == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new ActivityManualInputBinding((RelativeLayout) rootView, btnManualInputSubmit,
          edtInputNumber, binding_layoutManualInputBar, toolbarManualInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
