/*
 * Looks up the row's six views by id for the base constructor and writes the stored record's
 * fields into three of them whenever a record is set.
 */
package com.lorvara.bike.feature.feedback.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.core.model.FeedbackRecord;
import com.lorvara.bike.feature.feedback.R;

/**
 * Builds FeedbackItemBinding from an inflated feedback_item and applies the record to the row.
 */
public class FeedbackItemBindingImpl extends FeedbackItemBinding {
  public FeedbackItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        require(root, R.id.chipIssueType),
        require(root, R.id.tvBikeCode),
        require(root, R.id.tvBikeCodeLabel),
        require(root, R.id.tvReportId),
        require(root, R.id.tvTime),
        require(root, R.id.tvTimeLabel));
  }

  private static <T extends View> T require(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  public void setRecord(@Nullable FeedbackRecord record) {
    mRecord = record;
    // Binding runs synchronously on the calling thread, so setRecord must be called where views
    // may be touched, normally the main thread.
    executePendingBindings();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    mLifecycleOwner = lifecycleOwner;
  }

  @Override
  public void executePendingBindings() {
    FeedbackRecord record = mRecord;
    // A null record leaves the previous text in place, so a recycled row given null keeps showing
    // the old record.
    if (record == null) {
      return;
    }
    // Converted to text first, since TextView.setText(int) would treat a number as a string
    // resource id.
    tvReportId.setText(String.valueOf(record.getId()));
    tvBikeCode.setText(record.getBikeCode());
    chipIssueType.setText(record.getWrongCategoryDescription());
  }
}
