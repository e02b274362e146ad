/*
 * Wraps the layout_separation_item layout, whose binding exposes only its root LinearLayout
 * because bind looks up no child views. Both inflate overloads end in bind, which checks for null
 * and then casts.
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

public final class LayoutSeparationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutSeparationItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSeparationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSeparationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. An optional parent only shapes the root's layout params, and
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.layout_separation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSeparationItemBinding bind(@NonNull View rootView) {
    // Casting null succeeds silently, so without this check a null argument would give a binding
    // whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutSeparationItemBinding((LinearLayout) rootView);
  }
}
