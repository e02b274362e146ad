/*
 * Binds the intro screen: a FrameLayout root holding a page indicator row, a ViewPager2 and an
 * overlay that is an included layout with its own binding. inflate builds the layout unattached
 * and optionally adds it to the parent. bind then looks the children up in order and throws a
 * NullPointerException naming the first missing ID.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvara.bike.R;

public final class ActivityAppIntroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout indicator;

  /**
   * A nested binding rather than a plain view, so the overlay's children are reached through this
   * object's own fields.
   */
  @NonNull
  public final LayoutAppIntroOverlayBinding overlay;

  @NonNull
  public final ViewPager2 pager;

  private ActivityAppIntroBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout indicator,
      @NonNull LayoutAppIntroOverlayBinding overlay, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.overlay = overlay;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppIntroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator;
      LinearLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }
      // The nested binding is built from the found overlay view before the pager lookup runs, so
      // any exception it raises comes ahead of a missing-pager report.
      LayoutAppIntroOverlayBinding binding_overlay = LayoutAppIntroOverlayBinding.bind(overlay);

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The FrameLayout cast of the root is unchecked, so a different top-level view type fails
      // with a ClassCastException.
      return new ActivityAppIntroBinding((FrameLayout) rootView, indicator, binding_overlay, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
