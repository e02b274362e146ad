/*
 * Binds the dialog_number_picker layout, whose root must be a RelativeLayout, to an object holding
 * its single NumberPicker child. inflate builds the view tree and passes it to bind, which throws
 * a NullPointerException naming the id when that child is missing.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class DialogNumberPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NumberPicker dialogNumberPickerInput;

  private DialogNumberPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull NumberPicker dialogNumberPickerInput) {
    this.rootView = rootView;
    this.dialogNumberPickerInput = dialogNumberPickerInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. When attachToParent is true, addView attaches the root, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_number_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNumberPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view when it is missing.
    int id;
    // id is set only on the failure path, since there is one view to check. It must be assigned
    // before the break because the statements after the block read it.
    missingId: {
      NumberPicker dialogNumberPickerInput =
          ViewBindings.findChildViewById(rootView, R.id.dialog_number_picker_input);
      if (dialogNumberPickerInput == null) {
        id = R.id.dialog_number_picker_input;
        break missingId;
      }

      return new DialogNumberPickerBinding((RelativeLayout) rootView, dialogNumberPickerInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
