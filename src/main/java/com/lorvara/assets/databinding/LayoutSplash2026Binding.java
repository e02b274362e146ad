/*
 * Wraps the root of the layout_splash_2026 layout, which has no child views bound by ID. inflate
 * builds the tree and bind only checks the root and casts it, so getRoot is the sole way to reach
 * the views.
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

/**
 * View binding for the splash layout.
 */
public final class LayoutSplash2026Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutSplash2026Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplash2026Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplash2026Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_splash_2026, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplash2026Binding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only runtime guard; a null root fails here
    // with message rootView rather than later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root element to be a ConstraintLayout, otherwise ClassCastException.
    return new LayoutSplash2026Binding((ConstraintLayout) rootView);
  }
}
