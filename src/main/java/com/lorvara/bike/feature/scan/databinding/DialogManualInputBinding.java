/*
 * Wraps the manual bike-code dialog layout, a LinearLayout root holding one TextInputEditText.
 * inflate builds the layout and passes its root to bind. bind finds the text field by ID and
 * returns a binding holding both views, or throws naming that ID if the field is absent.
 */
package com.lorvara.bike.feature.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.lorvara.bike.feature.scan.R;

public final class DialogManualInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etBikeCode;

  private DialogManualInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etBikeCode) {
    this.rootView = rootView;
    this.etBikeCode = etBikeCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogManualInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogManualInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. With attachToParent true the root is added by
    // hand, so a non-null parent is required.
    View root = inflater.inflate(R.layout.dialog_manual_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogManualInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_bike_code;
      TextInputEditText etBikeCode = ViewBindings.findChildViewById(rootView, id);
      if (etBikeCode == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a LinearLayout.
      return new DialogManualInputBinding((LinearLayout) rootView, etBikeCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
