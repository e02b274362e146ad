/*
 * Binds the questionnaire dialog layout, whose ConstraintLayout root holds two image views, a
 * banner and a close control. inflate creates the layout, and bind resolves both by id before the
 * private constructor runs, so neither field is ever null on a built instance.
 */
package com.lorvara.bike.feature.shared.rentalpanel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.shared.rentalpanel.R;

public final class SharedRentalDialogQuestionnaireBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView banner;

  /**
   * Typed ImageView, so the view under btn_close must be an ImageView or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageView btnClose;

  private SharedRentalDialogQuestionnaireBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView banner, @NonNull ImageView btnClose) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedRentalDialogQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedRentalDialogQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.shared_rental_dialog_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedRentalDialogQuestionnaireBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // The banner is looked up first; a failed lookup breaks out here with id naming it, and
    // btn_close is then skipped.
    missingId: {
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      return new SharedRentalDialogQuestionnaireBinding((ConstraintLayout) rootView, banner,
          btnClose);
    }
    // Builds the error from the last attempted id, e.g. btn_close when only the close view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
