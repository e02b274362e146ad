/*
 * Holds one feedback item row, which is a single TextView inside a LinearLayout root. inflate
 * builds the row from R.layout.layout_feedback_item and passes it to bind, which finds the text
 * view by id and throws naming it if it is absent.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class LayoutFeedbackItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFeedbackItem;

  private LayoutFeedbackItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFeedbackItem) {
    this.rootView = rootView;
    this.tvFeedbackItem = tvFeedbackItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach, so the caller positions the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the row; addView below does so only when attachToParent is true,
    // and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_feedback_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedbackItemBinding bind(@NonNull View rootView) {
    int id;
    // Only tv_feedback_item is searched, so any failure message names that id.
    missingId: {
      id = R.id.tv_feedback_item;
      TextView tvFeedbackItem = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackItem == null) {
        break missingId;
      }

      // The root must be a LinearLayout for the cast to pass.
      return new LayoutFeedbackItemBinding((LinearLayout) rootView, tvFeedbackItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
