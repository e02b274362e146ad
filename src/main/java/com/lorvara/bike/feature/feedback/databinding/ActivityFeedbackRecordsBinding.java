/*
 * View fields for the feedback records screen, filled once at construction and never reassigned.
 * The static inflate overloads build the view tree and pass it to bind, which always creates an
 * ActivityFeedbackRecordsBindingImpl. That subclass finds each view by id and hands them to the
 * protected constructor in a fixed order. The lifecycle owner is kept in mLifecycleOwner, written
 * by the subclass and read back here. getRoot assumes the layout's root element is a
 * CoordinatorLayout.
 */
package com.lorvara.bike.feature.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorvara.bike.feature.feedback.R;

/**
 * Data binding of activity_feedback_records: the toolbar, the search card with its text and date fields, the record list, progress and the empty state. The layout binds no expressions.
 */
public abstract class ActivityFeedbackRecordsBinding extends ViewDataBinding {
  /**
   * Each of the eleven view fields below is set from a lookup that throws when the id is absent,
   * so none of them is null once the binding exists.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialCardView cardViewSearch;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final TextInputEditText etEndDate;

  @NonNull
  public final TextInputEditText etStartDate;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewReports;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final TextInputLayout searchLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvEmptyMessage;

  /**
   * Written only through setLifecycleOwner in the subclass, and null until that is called.
   */
  @Nullable
  protected LifecycleOwner mLifecycleOwner;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; the subclass passes 0, matching a layout
   * with nothing to observe.
   */
  protected ActivityFeedbackRecordsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, MaterialCardView cardViewSearch, LinearLayout emptyStateLayout, TextInputEditText etEndDate, TextInputEditText etStartDate, ProgressBar progressBar, RecyclerView recyclerViewReports, TextInputEditText searchEditText, TextInputLayout searchLayout, MaterialToolbar toolbar, TextView tvEmptyMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.cardViewSearch = cardViewSearch;
    this.emptyStateLayout = emptyStateLayout;
    this.etEndDate = etEndDate;
    this.etStartDate = etStartDate;
    this.progressBar = progressBar;
    this.recyclerViewReports = recyclerViewReports;
    this.searchEditText = searchEditText;
    this.searchLayout = searchLayout;
    this.toolbar = toolbar;
    this.tvEmptyMessage = tvEmptyMessage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // The cast throws ClassCastException if the layout root is any other view group.
    return (CoordinatorLayout) super.getRoot();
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
  public static ActivityFeedbackRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to resolve the root element's layout_ attributes
    // against, so they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackRecordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Always inflated unattached, so inflate returns the layout root itself rather than the
    // parent; root, when given, only supplies layout params.
    View view = inflater.inflate(R.layout.activity_feedback_records, root, false);
    // attachToRoot true with a null root fails here with a NullPointerException.
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityFeedbackRecordsBinding bind(@NonNull View view) {
    return new ActivityFeedbackRecordsBindingImpl(null, view);
  }
}
