/*
 * Binds the biking-details activity layout, whose root is a ConstraintLayout, to final fields for
 * its progress bar and sheet view. inflate builds the view tree and hands its root to bind, and
 * bind can also be called directly on a root that is already inflated. bind looks up both children
 * in order and throws, naming the first absent id, rather than returning a partly filled binding.
 */
package com.lorvara.bike.feature.vn.bikingdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.bikingdetails.R;

public final class ActivityVnBikingDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View vnBikingDetailsSheet;

  private ActivityVnBikingDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull View vnBikingDetailsSheet) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.vnBikingDetailsSheet = vnBikingDetailsSheet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVnBikingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVnBikingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the layout root bind expects;
    // attaching happens afterwards, and when attachToParent is true parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_vn_biking_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVnBikingDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Checked only after progressBar is found, so when both views are absent the message names
      // progressBar.
      id = R.id.vn_biking_details_sheet;
      View vnBikingDetailsSheet = ViewBindings.findChildViewById(rootView, id);
      if (vnBikingDetailsSheet == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityVnBikingDetailsBinding((ConstraintLayout) rootView, progressBar,
          vnBikingDetailsSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
