/*
 * Wraps the root ConstraintLayout of the layout_splash_2024 layout so callers can either inflate
 * that layout or wrap a view that already exists, and then read it back through getRoot; the root
 * is the only view reference the binding keeps.
 */
package com.lorvara.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorvara.assets.R;

public final class LayoutSplash2024Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutSplash2024Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplash2024Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplash2024Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here; when
    // attachToParent is true, the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.layout_splash_2024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplash2024Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutSplash2024Binding((ConstraintLayout) rootView);
  }
}
