/*
 * Declares the typed view fields and the view model and lifecycle owner slots of the feedback
 * details screen. The behaviour behind the abstract setters lives in
 * ActivityFeedbackDetailsBindingImpl, which bind always constructs. Callers inflate or bind, then
 * set a lifecycle owner and a view model in either order. getViewModel and getLifecycleOwner
 * return whatever was last set.
 */
package com.lorvara.bike.feature.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.feedback.R;
import com.lorvara.bike.feature.feedback.screen.feedbackdetails.ui.FeedbackDetailsViewModel;

/**
 * Data binding of activity_feedback_details: the toolbar, the bike drawing with one overlay per part, the report photos and the error text; the variable viewModel drives the error text.
 */
public abstract class ActivityFeedbackDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView basketImageView;

  @NonNull
  public final ImageView bikeBodyImageView;

  @NonNull
  public final ImageView cframeImageView;

  @NonNull
  public final ImageView chainImageView;

  @NonNull
  public final ImageView handlesImageView;

  @NonNull
  public final ImageView leftWheelImageView;

  @NonNull
  public final ImageView lockImageView;

  @NonNull
  public final ImageView pedalsImageView;

  @NonNull
  public final LinearLayout reportImagesContainer;

  @NonNull
  public final ImageView rightWheelImageView;

  @NonNull
  public final ImageView seatImageView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final TextView tvError;

  /**
   * Stored by the subclass's setViewModel and read by executePendingBindings, where null shows no
   * error.
   */
  @Nullable
  protected FeedbackDetailsViewModel mViewModel;

  /**
   * Set only through setLifecycleOwner in the subclass. The error is observed only while both this
   * and mViewModel are non-null.
   */
  @Nullable
  protected LifecycleOwner mLifecycleOwner;

  /**
   * Assigns the views unchecked; the subclass has already verified each one is present and passes
   * 0 for _localFieldCount.
   */
  protected ActivityFeedbackDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, ImageView basketImageView, ImageView bikeBodyImageView, ImageView cframeImageView, ImageView chainImageView, ImageView handlesImageView, ImageView leftWheelImageView, ImageView lockImageView, ImageView pedalsImageView, LinearLayout reportImagesContainer, ImageView rightWheelImageView, ImageView seatImageView, MaterialToolbar toolbar, FrameLayout topContainer, TextView tvError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.basketImageView = basketImageView;
    this.bikeBodyImageView = bikeBodyImageView;
    this.cframeImageView = cframeImageView;
    this.chainImageView = chainImageView;
    this.handlesImageView = handlesImageView;
    this.leftWheelImageView = leftWheelImageView;
    this.lockImageView = lockImageView;
    this.pedalsImageView = pedalsImageView;
    this.reportImagesContainer = reportImagesContainer;
    this.rightWheelImageView = rightWheelImageView;
    this.seatImageView = seatImageView;
    this.toolbar = toolbar;
    this.topContainer = topContainer;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // The cast assumes the layout's root is a CoordinatorLayout; any other root throws
    // ClassCastException when this is called.
    return (CoordinatorLayout) super.getRoot();
  }

  /**
   * Implemented in the subclass, which moves the error observer from the old view model to the new
   * one.
   */
  public abstract void setViewModel(@Nullable FeedbackDetailsViewModel viewModel);

  @Nullable
  public FeedbackDetailsViewModel getViewModel() {
    return mViewModel;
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
  public static ActivityFeedbackDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflated detached and added by hand. If attachToRoot is true and root is null, addView
    // throws NullPointerException.
    View view = inflater.inflate(R.layout.activity_feedback_details, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityFeedbackDetailsBinding bind(@NonNull View view) {
    // Passes a null binding component. The constructor throws NullPointerException naming the
    // first required id that the view lacks.
    return new ActivityFeedbackDetailsBindingImpl(null, view);
  }
}
