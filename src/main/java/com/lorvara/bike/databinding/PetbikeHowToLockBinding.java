/*
 * Holds references to the two children of the petbike_how_to_lock layout, an image view and a text
 * view under a ConstraintLayout root. inflate always ends in bind, which finds both by id and
 * throws a NullPointerException naming the first absent one. Otherwise bind casts the root and
 * builds an instance whose fields stay fixed.
 */
package com.lorvara.bike.databinding;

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

import com.lorvara.bike.R;

public final class PetbikeHowToLockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView petHowToLockGif;

  @NonNull
  public final TextView petHowToLockText;

  private PetbikeHowToLockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView petHowToLockGif, @NonNull TextView petHowToLockText) {
    this.rootView = rootView;
    this.petHowToLockGif = petHowToLockGif;
    this.petHowToLockText = petHowToLockText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetbikeHowToLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetbikeHowToLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root even when parent is given, which
    // bind needs; with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.petbike_how_to_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetbikeHowToLockBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and is reported below.
    int id;
    // If pet_how_to_lock_gif is missing, id holds its value and that name is reported; if only
    // pet_how_to_lock_text is missing, id was reassigned first, so that one is named instead.
    missingId: {
      id = R.id.pet_how_to_lock_gif;
      ImageView petHowToLockGif = ViewBindings.findChildViewById(rootView, id);
      if (petHowToLockGif == null) {
        break missingId;
      }

      id = R.id.pet_how_to_lock_text;
      TextView petHowToLockText = ViewBindings.findChildViewById(rootView, id);
      if (petHowToLockText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another type passes both lookups and then fails with
      // ClassCastException here.
      return new PetbikeHowToLockBinding((ConstraintLayout) rootView, petHowToLockGif,
          petHowToLockText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
