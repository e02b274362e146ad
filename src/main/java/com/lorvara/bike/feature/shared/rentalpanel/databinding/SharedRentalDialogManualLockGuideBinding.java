/*
 * Binds the manual-lock guide dialog layout, a ConstraintLayout holding an image view and a
 * caption text view. inflate creates the layout, and bind resolves both children by id, creating
 * the binding only if both are found; otherwise it throws a NullPointerException naming the
 * missing id.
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

public final class SharedRentalDialogManualLockGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivManualLockGuideGif;

  @NonNull
  public final TextView tvManualLockGuideCaption;

  private SharedRentalDialogManualLockGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivManualLockGuideGif, @NonNull TextView tvManualLockGuideCaption) {
    this.rootView = rootView;
    this.ivManualLockGuideGif = ivManualLockGuideGif;
    this.tvManualLockGuideCaption = tvManualLockGuideCaption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedRentalDialogManualLockGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent; the caller decides where to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedRentalDialogManualLockGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the code reaches addView on null and throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.shared_rental_dialog_manual_lock_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedRentalDialogManualLockGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // The image is looked up before the caption, so if both are missing only
    // iv_manual_lock_guide_gif is reported.
    missingId: {
      id = R.id.iv_manual_lock_guide_gif;
      ImageView ivManualLockGuideGif = ViewBindings.findChildViewById(rootView, id);
      if (ivManualLockGuideGif == null) {
        break missingId;
      }

      id = R.id.tv_manual_lock_guide_caption;
      TextView tvManualLockGuideCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvManualLockGuideCaption == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after both
      // children were found.
      return new SharedRentalDialogManualLockGuideBinding((ConstraintLayout) rootView,
          ivManualLockGuideGif, tvManualLockGuideCaption);
    }
    // id still holds the resource whose lookup broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
