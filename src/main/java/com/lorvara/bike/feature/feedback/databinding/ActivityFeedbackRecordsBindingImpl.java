/*
 * Finds each view of activity_feedback_records by id and passes them to the base constructor;
 * setLifecycleOwner only stores the owner and executePendingBindings has no work.
 */
package com.lorvara.bike.feature.feedback.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.feedback.R;

/**
 * Builds ActivityFeedbackRecordsBinding from an inflated activity_feedback_records.
 */
public class ActivityFeedbackRecordsBindingImpl extends ActivityFeedbackRecordsBinding {
  public ActivityFeedbackRecordsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Arguments must follow the base constructor's parameter order; three of them are
    // TextInputEditText, so swapping etEndDate, etStartDate or searchEditText would still compile
    // but bind the wrong fields.
    super(bindingComponent, root, 0,
        require(root, R.id.appbar),
        require(root, R.id.cardViewSearch),
        require(root, R.id.emptyStateLayout),
        require(root, R.id.etEndDate),
        require(root, R.id.etStartDate),
        require(root, R.id.progressBar),
        require(root, R.id.recyclerViewReports),
        require(root, R.id.searchEditText),
        require(root, R.id.searchLayout),
        require(root, R.id.toolbar),
        require(root, R.id.tvEmptyMessage));
  }

  /**
   * T comes from the parameter being filled, so a view of another class fails with
   * ClassCastException at the call rather than inside this method.
   */
  private static <T extends View> T require(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    mLifecycleOwner = lifecycleOwner;
  }

  @Override
  public void executePendingBindings() {
    // No expressions in this layout.
  }
}
