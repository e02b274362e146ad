/*
 * Binds a tag item whose layout root is itself the TextView, so rootView and tvUserfeedbackTag end
 * up as the same view object.
 */
package com.lorvara.bike.feature.hk.userfeedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvara.bike.feature.hk.userfeedback.R;

public final class ItemHkUserfeedbackTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvUserfeedbackTag;

  private ItemHkUserfeedbackTagBinding(@NonNull TextView rootView,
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
  public static ItemHkUserfeedbackTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHkUserfeedbackTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand when attachToParent is true; if parent
    // is null in that case, addView throws.
    View root = inflater.inflate(R.layout.item_hk_userfeedback_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHkUserfeedbackTagBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly with a NullPointerException that carries the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here; the root is cast directly, so any root that is not a TextView
    // throws ClassCastException.
    TextView tvUserfeedbackTag = (TextView) rootView;

    return new ItemHkUserfeedbackTagBinding((TextView) rootView, tvUserfeedbackTag);
  }
}
