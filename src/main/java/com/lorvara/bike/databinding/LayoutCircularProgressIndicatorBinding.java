/*
 * Wraps a layout with no bound children, so the holder keeps only the LinearLayout root built from
 * R.layout.layout_circular_progress_indicator. inflate and bind differ from the other holders only
 * in that bind does no id lookups.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvara.bike.R;

public final class LayoutCircularProgressIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutCircularProgressIndicatorBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCircularProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attach: the root is returned free for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCircularProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_circular_progress_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCircularProgressIndicatorBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check on the input; a null view throws
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new LayoutCircularProgressIndicatorBinding((LinearLayout) rootView);
  }
}
