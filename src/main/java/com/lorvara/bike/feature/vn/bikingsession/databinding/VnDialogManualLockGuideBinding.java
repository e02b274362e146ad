/*
 * Gives typed access to the vn_dialog_manual_lock_guide layout, an image view and a caption text
 * under a ConstraintLayout root. inflate builds the tree and hands it to bind, which finds both
 * children by id and throws, naming the first one missing.
 */
package com.lorvara.bike.feature.vn.bikingsession.databinding;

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

import com.lorvara.bike.feature.vn.bikingsession.R;

public final class VnDialogManualLockGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivManualLockGuideGif;

  @NonNull
  public final TextView tvManualLockGuideCaption;

  /**
   * Private; bind is the only caller and has already checked both views.
   */
  private VnDialogManualLockGuideBinding(@NonNull ConstraintLayout rootView,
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
  public static VnDialogManualLockGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VnDialogManualLockGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToRoot stays false and the addView call below
    // does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.vn_dialog_manual_lock_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VnDialogManualLockGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If either lookup fails, control breaks out with id holding that lookup's id: if the image
    // view is present but the caption is not, id ends at R.id.tv_manual_lock_guide_caption and
    // that name is reported.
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

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new VnDialogManualLockGuideBinding((ConstraintLayout) rootView, ivManualLockGuideGif,
          tvManualLockGuideCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
