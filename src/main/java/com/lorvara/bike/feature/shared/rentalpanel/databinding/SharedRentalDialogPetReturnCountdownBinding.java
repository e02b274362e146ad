/*
 * Binds the pet return countdown dialog layout: a ConstraintLayout root with one image view and
 * one text view. Both inflate overloads end in bind, which looks the two children up by id and
 * creates the binding through the private constructor only when both exist. If either lookup
 * returns null, a NullPointerException carries the resource name of that id.
 */
package com.lorvara.bike.feature.shared.rentalpanel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.shared.rentalpanel.R;

public final class SharedRentalDialogPetReturnCountdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sharedRentalPetHowToLockGif;

  @NonNull
  public final TextView sharedRentalPetHowToLockText;

  private SharedRentalDialogPetReturnCountdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sharedRentalPetHowToLockGif,
      @NonNull TextView sharedRentalPetHowToLockText) {
    this.rootView = rootView;
    this.sharedRentalPetHowToLockGif = sharedRentalPetHowToLockGif;
    this.sharedRentalPetHowToLockText = sharedRentalPetHowToLockText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedRentalDialogPetReturnCountdownBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedRentalDialogPetReturnCountdownBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; the explicit addView below does the attaching
    // and needs parent non-null.
    View root = inflater.inflate(R.layout.shared_rental_dialog_pet_return_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedRentalDialogPetReturnCountdownBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Order matters for the error: the gif view is checked first, so a layout missing both views
    // reports shared_rental_pet_how_to_lock_gif.
    missingId: {
      id = R.id.shared_rental_pet_how_to_lock_gif;
      ImageView sharedRentalPetHowToLockGif = ViewBindings.findChildViewById(rootView, id);
      if (sharedRentalPetHowToLockGif == null) {
        break missingId;
      }

      id = R.id.shared_rental_pet_how_to_lock_text;
      TextView sharedRentalPetHowToLockText = ViewBindings.findChildViewById(rootView, id);
      if (sharedRentalPetHowToLockText == null) {
        break missingId;
      }

      return new SharedRentalDialogPetReturnCountdownBinding((ConstraintLayout) rootView,
          sharedRentalPetHowToLockGif, sharedRentalPetHowToLockText);
    }
    // Reached only through a break, so id is the lookup that failed and never an unset value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
