/*
 * Wraps a divider layout with no bound children, so the holder keeps only the LinearLayout root
 * from R.layout.layout_ele_divider. bind does no id lookups and only checks for null and casts the
 * root.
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

public final class LayoutEleDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutEleDividerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEleDividerBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a divider that is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEleDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ele_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEleDividerBinding bind(@NonNull View rootView) {
    // The only input check: a null view throws NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException.
    return new LayoutEleDividerBinding((LinearLayout) rootView);
  }
}
