/*
 * Holds the second feedback row layout, R.layout.layout_feedback_item_v2, which has one TextView
 * under a LinearLayout root. Its inflate and bind follow the same path as the other one-child
 * holders: inflate detached, attach on request, then look up the single id or throw with its
 * resource name.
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

public final class LayoutFeedbackItemV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFeedbackItemV2;

  private LayoutFeedbackItemV2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFeedbackItemV2) {
    this.rootView = rootView;
    this.tvFeedbackItemV2 = tvFeedbackItemV2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedbackItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the returned root is placed by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedbackItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row is returned rather than the parent, and attaching is left
    // to addView.
    View root = inflater.inflate(R.layout.layout_feedback_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedbackItemV2Binding bind(@NonNull View rootView) {
    int id;
    // The single lookup means a break always leaves id at R.id.tv_feedback_item_v2.
    missingId: {
      id = R.id.tv_feedback_item_v2;
      TextView tvFeedbackItemV2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackItemV2 == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException for any other root type.
      return new LayoutFeedbackItemV2Binding((LinearLayout) rootView, tvFeedbackItemV2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
