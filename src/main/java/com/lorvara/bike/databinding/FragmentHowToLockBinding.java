/*
 * Binds R.layout.fragment_how_to_lock, whose root must be a ConstraintLayout, to its two required
 * children: an ImageView and a TextView. inflate builds the view tree and passes its root to bind.
 * bind looks up both children in order and throws a NullPointerException naming the first one that
 * is absent.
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

public final class FragmentHowToLockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView howToLockGif;

  @NonNull
  public final TextView textHowToLockGif;

  private FragmentHowToLockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView howToLockGif, @NonNull TextView textHowToLockGif) {
    this.rootView = rootView;
    this.howToLockGif = howToLockGif;
    this.textHowToLockGif = textHowToLockGif;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHowToLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHowToLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off during inflation so that root is the layout's own root rather than the
    // parent. The parent must be non-null when attachToParent is true, because addView is called
    // on it directly.
    View root = inflater.inflate(R.layout.fragment_how_to_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHowToLockBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The checks run in this order, so if both ids are missing the message names the
      // howToLockGif id.
      id = R.id.howToLockGif;
      ImageView howToLockGif = ViewBindings.findChildViewById(rootView, id);
      if (howToLockGif == null) {
        break missingId;
      }

      id = R.id.text_howToLockGif;
      TextView textHowToLockGif = ViewBindings.findChildViewById(rootView, id);
      if (textHowToLockGif == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentHowToLockBinding((ConstraintLayout) rootView, howToLockGif, textHowToLockGif);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
