/*
 * Wraps the lock-guide layout, a LinearLayout root with a single image child, in a binding with
 * one typed field. inflate inflates R.layout.layout_how_to_lock_guide and passes it to bind, which
 * throws a NullPointerException naming iv_animate_gif if that child is not found.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

@SuppressWarnings("unused")
public final class LayoutHowToLockGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAnimateGif;

  private LayoutHowToLockGuideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAnimateGif) {
    this.rootView = rootView;
    this.ivAnimateGif = ivAnimateGif;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHowToLockGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHowToLockGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; adding the view to it is done separately
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_how_to_lock_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHowToLockGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With only one lookup, id can hold nothing but iv_animate_gif when the block is left early.
    missingId: {
      id = R.id.iv_animate_gif;
      ImageView ivAnimateGif = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimateGif == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the layout's root is of another
      // type.
      return new LayoutHowToLockGuideBinding((LinearLayout) rootView, ivAnimateGif);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
