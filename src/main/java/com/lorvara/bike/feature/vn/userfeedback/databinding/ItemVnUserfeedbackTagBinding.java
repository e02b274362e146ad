/*
 * Wraps a layout whose root is itself the tag TextView. inflate builds it from
 * item_vn_userfeedback_tag and passes the root to bind. bind treats that root as the tag without
 * any id lookup, so getRoot and tvUserfeedbackTag refer to the same object.
 */
package com.lorvara.bike.feature.vn.userfeedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvara.bike.feature.vn.userfeedback.R;

public final class ItemVnUserfeedbackTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvUserfeedbackTag;

  private ItemVnUserfeedbackTagBinding(@NonNull TextView rootView,
      @NonNull TextView tvUserfeedbackTag) {
    this.rootView = rootView;
    this.tvUserfeedbackTag = tvUserfeedbackTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVnUserfeedbackTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVnUserfeedbackTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value as the tag view itself; parent only supplies layout params, and
    // a true attachToParent with null parent throws in addView.
    View root = inflater.inflate(R.layout.item_vn_userfeedback_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVnUserfeedbackTagBinding bind(@NonNull View rootView) {
    // Fails early, because casting null to TextView succeeds and would otherwise store null in
    // both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a TextView, since the root itself is
    // the tag view.
    TextView tvUserfeedbackTag = (TextView) rootView;

    return new ItemVnUserfeedbackTagBinding((TextView) rootView, tvUserfeedbackTag);
  }
}
