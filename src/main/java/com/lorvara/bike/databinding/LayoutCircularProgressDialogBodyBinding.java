/*
 * Wraps the body of a circular progress dialog: a Material CircularProgressIndicator and a
 * TextView, held with their ConstraintLayout root. inflate builds the tree from
 * R.layout.layout_circular_progress_dialog_body and calls bind, which finds both children by id or
 * throws with the name of the one missing. The holder's fields stay fixed once built, so the
 * caller keeps it as long as the dialog body lives.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lorvara.bike.R;

public final class LayoutCircularProgressDialogBodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final TextView progressText;

  private LayoutCircularProgressDialogBodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCircularProgressDialogBodyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCircularProgressDialogBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, never to attach, so the return value is always
    // the inflated root; addView then attaches it only on request.
    View root = inflater.inflate(R.layout.layout_circular_progress_dialog_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCircularProgressDialogBodyBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and each sets id first, so when progress_indicator is
    // missing the message names it and progress_text is not searched.
    missingId: {
      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's root must be of that type or this
      // throws ClassCastException.
      return new LayoutCircularProgressDialogBodyBinding((ConstraintLayout) rootView,
          progressIndicator, progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
