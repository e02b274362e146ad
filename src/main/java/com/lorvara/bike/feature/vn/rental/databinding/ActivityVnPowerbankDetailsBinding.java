/*
 * Wraps the activity_vn_powerbank_details layout with typed references to its error group,
 * progress bar, error text and details sheet. Both inflate overloads build the view tree and pass
 * it to bind. bind looks up each child by id and either returns a binding holding all four views
 * or throws, naming the first id it could not find. getRoot returns the same root view that bind
 * cast to ConstraintLayout.
 */
package com.lorvara.bike.feature.vn.rental.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.rental.R;

public final class ActivityVnPowerbankDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout errorGroup;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final View vnPowerbankDetailsSheet;

  private ActivityVnPowerbankDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout errorGroup, @NonNull ProgressBar progressBar,
      @NonNull TextView tvError, @NonNull View vnPowerbankDetailsSheet) {
    this.rootView = rootView;
    this.errorGroup = errorGroup;
    this.progressBar = progressBar;
    this.tvError = tvError;
    this.vnPowerbankDetailsSheet = vnPowerbankDetailsSheet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVnPowerbankDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVnPowerbankDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the parent only supplies layout params here, and
    // attaching happens below only when asked.
    View root = inflater.inflate(R.layout.activity_vn_powerbank_details, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVnPowerbankDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so its resource name can be reported.
    int id;
    // Lookups run in field order and stop at the first miss. findChildViewById searches the root's
    // descendants, not the root itself.
    missingId: {
      id = R.id.errorGroup;
      LinearLayout errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.vn_powerbank_details_sheet;
      View vnPowerbankDetailsSheet = ViewBindings.findChildViewById(rootView, id);
      if (vnPowerbankDetailsSheet == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a ConstraintLayout, even when all
      // four children exist.
      return new ActivityVnPowerbankDetailsBinding((ConstraintLayout) rootView, errorGroup,
          progressBar, tvError, vnPowerbankDetailsSheet);
    }
    // getResourceName returns package:type/entry, so a missing tvError gives a message ending in
    // ":id/tvError".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
