/*
 * Binds a small progress layout: a circular indicator and a message text view under a
 * ConstraintLayout root. inflate creates the view tree and passes its root to bind. bind looks up
 * both children by ID and throws, naming the first one that is absent.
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

public final class LayoutProgressDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final TextView progressMessage;

  /**
   * Only bind calls this, after both lookups succeed, so neither field is ever null.
   */
  private LayoutProgressDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull TextView progressMessage) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.progressMessage = progressMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. Attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing ID is reported below.
    int id;
    // If the indicator is missing, the message view is never looked up, and id still equals
    // R.id.progress_indicator when the error is built.
    missingId: {
      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.progress_message;
      TextView progressMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutProgressDialogBinding((ConstraintLayout) rootView, progressIndicator,
          progressMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
