/*
 * Binds the activity_pop_up layout (an image slider and a radio button inside a LinearLayout root)
 * to typed final fields. inflate creates the view tree and hands its root to bind. bind finds the
 * two child views by ID and builds the binding, or throws naming the first one that is absent. The
 * root is exposed both by getRoot and as popupLinearLayout.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.denzcoskun.imageslider.ImageSlider;
import com.lorvara.bike.R;

public final class ActivityPopUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageSlider popOutSlider;

  @NonNull
  public final LinearLayout popupLinearLayout;

  @NonNull
  public final RadioButton radioButton;

  private ActivityPopUpBinding(@NonNull LinearLayout rootView,
      @NonNull ImageSlider popOutSlider, @NonNull LinearLayout popupLinearLayout,
      @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.popOutSlider = popOutSlider;
    this.popupLinearLayout = popupLinearLayout;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so a true attachToParent leads to exactly one addView call on
    // the parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.popOutSlider;
      ImageSlider popOutSlider = ViewBindings.findChildViewById(rootView, id);
      if (popOutSlider == null) {
        break missingId;
      }

      // No lookup for this field: it is the root itself, cast to LinearLayout, which throws
      // ClassCastException if the layout's top element is another type.
      LinearLayout popupLinearLayout = (LinearLayout) rootView;

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      return new ActivityPopUpBinding((LinearLayout) rootView, popOutSlider, popupLinearLayout,
          radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
