/*
 * Binds the progress_icon ImageView and progress_message TextView of the
 * layout_progress_dialog_2026 layout. inflate creates the view tree and bind checks both children
 * in that order. The binding is built only when both exist; otherwise the first absent ID is named
 * in a NullPointerException.
 */
package com.lorvara.assets.databinding;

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

import com.lorvara.assets.R;

/**
 * View binding for the progress dialog layout with an icon.
 */
public final class LayoutProgressDialog2026Binding implements ViewBinding {
  /**
   * Returned by getRoot with ConstraintLayout type, matching the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView progressIcon;

  @NonNull
  public final TextView progressMessage;

  private LayoutProgressDialog2026Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView progressIcon, @NonNull TextView progressMessage) {
    this.rootView = rootView;
    this.progressIcon = progressIcon;
    this.progressMessage = progressMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressDialog2026Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressDialog2026Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind; attachToParent true
    // needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_progress_dialog_2026, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressDialog2026Binding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break lands on the throw with id holding the failed lookup; if only progress_message is
    // missing, id is R.id.progress_message.
    missingId: {
      id = R.id.progress_icon;
      ImageView progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.progress_message;
      TextView progressMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressMessage == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root element, otherwise ClassCastException.
      return new LayoutProgressDialog2026Binding((ConstraintLayout) rootView, progressIcon,
          progressMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
