/*
 * Binds the problem-dialog layout, whose root is a LinearLayout, to typed fields for an image view
 * and a caption TextView. inflate inflates R.layout.layout_have_problem_dialog and hands the
 * result to bind, which finds both children by id and throws if either is absent, so neither field
 * is ever null.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

@SuppressWarnings("unused")
public final class LayoutHaveProblemDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAnimateGif;

  @NonNull
  public final TextView tvCaption;

  private LayoutHaveProblemDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAnimateGif, @NonNull TextView tvCaption) {
    this.rootView = rootView;
    this.ivAnimateGif = ivAnimateGif;
    this.tvCaption = tvCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHaveProblemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHaveProblemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached separately below, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_have_problem_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHaveProblemDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in field order, so the reported id is the earliest one missing: if both children
    // are absent, the message names iv_animate_gif, not tv_caption.
    missingId: {
      id = R.id.iv_animate_gif;
      ImageView ivAnimateGif = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimateGif == null) {
        break missingId;
      }

      id = R.id.tv_caption;
      TextView tvCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      // The cast assumes the root of the inflated layout is a LinearLayout and throws
      // ClassCastException otherwise.
      return new LayoutHaveProblemDialogBinding((LinearLayout) rootView, ivAnimateGif, tvCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
