/*
 * Row binding for the feedback list: bind always builds a FeedbackItemBindingImpl, which looks up
 * six views and stores them in the final fields here. A record given to setRecord is kept in
 * mRecord and written straight away by the subclass into the report id, bike code and chip views.
 * getRecord returns that same stored value. The two label views and tvTime are never written by
 * this binding.
 */
package com.lorvara.bike.feature.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.lorvara.bike.core.model.FeedbackRecord;
import com.lorvara.bike.feature.feedback.R;

/**
 * Data binding of feedback_item, one row of the records list; the variable record fills the report id, bike code and issue chip, the adapter sets the time.
 */
public abstract class FeedbackItemBinding extends ViewDataBinding {
  @NonNull
  public final Chip chipIssueType;

  @NonNull
  public final TextView tvBikeCode;

  @NonNull
  public final TextView tvBikeCodeLabel;

  @NonNull
  public final TextView tvReportId;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeLabel;

  /**
   * Null means either no record has been set or null was set last; in both cases the row keeps
   * whatever text it already shows.
   */
  @Nullable
  protected FeedbackRecord mRecord;

  @Nullable
  protected LifecycleOwner mLifecycleOwner;

  protected FeedbackItemBinding(Object _bindingComponent, View _root, int _localFieldCount, Chip chipIssueType, TextView tvBikeCode, TextView tvBikeCodeLabel, TextView tvReportId, TextView tvTime, TextView tvTimeLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipIssueType = chipIssueType;
    this.tvBikeCode = tvBikeCode;
    this.tvBikeCodeLabel = tvBikeCodeLabel;
    this.tvReportId = tvReportId;
    this.tvTime = tvTime;
    this.tvTimeLabel = tvTimeLabel;
  }

  /**
   * The layout's root must be a MaterialCardView or this cast throws.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return (MaterialCardView) super.getRoot();
  }

  /**
   * The subclass applies the record at once, so callers need no separate executePendingBindings
   * call after it.
   */
  public abstract void setRecord(@Nullable FeedbackRecord record);

  @Nullable
  public FeedbackRecord getRecord() {
    return mRecord;
  }

  /** LiveData read by the bindings is observed for this owner; null stops observing. */
  public abstract void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner);

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return mLifecycleOwner;
  }

  /** Applies the bound values to the views now. */
  public abstract void executePendingBindings();

  @NonNull
  public static FeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // For list rows, pass the RecyclerView as root with attachToRoot false: the row gets layout
    // params from the list, and RecyclerView adds the view itself.
    View view = inflater.inflate(R.layout.feedback_item, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FeedbackItemBinding bind(@NonNull View view) {
    return new FeedbackItemBindingImpl(null, view);
  }
}
