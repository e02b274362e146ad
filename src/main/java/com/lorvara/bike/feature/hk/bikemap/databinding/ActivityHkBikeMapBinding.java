/*
 * Holds the views of the activity_hk_bike_map layout, whose root is a FrameLayout that also serves
 * as the fragment container.
 */
package com.lorvara.bike.feature.hk.bikemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.lorvara.bike.feature.hk.bikemap.R;

public final class ActivityHkBikeMapBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Same object as rootView, since bind casts the root itself rather than looking up a child.
   */
  public final FrameLayout fragmentContainer;

  private ActivityHkBikeMapBinding(FrameLayout rootView,
      FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityHkBikeMapBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityHkBikeMapBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind always receives the layout root; when attachToParent is
    // true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_hk_bike_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityHkBikeMapBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout fragmentContainer = (FrameLayout) rootView;

    return new ActivityHkBikeMapBinding((FrameLayout) rootView, fragmentContainer);
  }
}
