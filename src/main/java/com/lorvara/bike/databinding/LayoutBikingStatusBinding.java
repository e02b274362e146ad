/*
 * Inflates or wraps the biking-status layout and holds its three value TextViews, looked up once
 * by id so callers need no further lookups. Both inflate overloads go through bind. bind checks
 * the views in order and names the first missing id in a NullPointerException. The root is cast to
 * LinearLayout, so the layout's top element must be one.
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

/**
 * A view binding for the layout_biking_status layout. The ride's time, distance and calories.
 */
public final class LayoutBikingStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBikingFragmentTimeValue;

  @NonNull
  public final TextView tvBikingFragmentDistanceValue;

  @NonNull
  public final TextView tvBikingFragmentCalorieValue;

  private LayoutBikingStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBikingFragmentTimeValue,
      @NonNull TextView tvBikingFragmentDistanceValue,
      @NonNull TextView tvBikingFragmentCalorieValue) {
    this.rootView = rootView;
    this.tvBikingFragmentTimeValue = tvBikingFragmentTimeValue;
    this.tvBikingFragmentDistanceValue = tvBikingFragmentDistanceValue;
    this.tvBikingFragmentCalorieValue = tvBikingFragmentCalorieValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBikingStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the XML root's layout_width and layout_height, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBikingStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToRoot false and added by hand, so parent only
    // supplies layout params. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_biking_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBikingStatusBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a null lookup breaks out while id still holds the id of the missing view,
    // which the code after the block turns into the error message.
    missingId: {
      id = R.id.tv_biking_fragment_time_value;
      TextView tvBikingFragmentTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBikingFragmentTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_biking_fragment_distance_value;
      TextView tvBikingFragmentDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBikingFragmentDistanceValue == null) {
        break missingId;
      }

      id = R.id.tv_biking_fragment_calorie_value;
      TextView tvBikingFragmentCalorieValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBikingFragmentCalorieValue == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new LayoutBikingStatusBinding((LinearLayout) rootView, tvBikingFragmentTimeValue, tvBikingFragmentDistanceValue, tvBikingFragmentCalorieValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
