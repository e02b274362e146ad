/*
 * Ties the power bank rental record list screen to typed fields for an empty-state layout, a
 * progress bar, a list and a toolbar. Either inflate overload builds the layout and passes its
 * root to bind. bind looks the four views up in a fixed order and throws NullPointerException
 * naming the first id that is absent.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.hk.powerbankrentalrecord.R;

public final class ActivityPowerBankRentalRecordBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout emptyState;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final MaterialToolbar toolbar;

  private ActivityPowerBankRentalRecordBinding(ConstraintLayout rootView,
      LinearLayout emptyState, ProgressBar progressBar,
      RecyclerView recyclerView, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityPowerBankRentalRecordBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  public static ActivityPowerBankRentalRecordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the layout root and not the parent.
    // Attachment happens below when requested, and a null parent with true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_power_bank_rental_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPowerBankRentalRecordBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException; the four views
      // are passed in the same order as the lookups above.
      return new ActivityPowerBankRentalRecordBinding((ConstraintLayout) rootView, emptyState,
          progressBar, recyclerView, toolbar);
    }
    // Only the id that failed is reported; the views after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
