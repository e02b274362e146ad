/*
 * Implements the feedback details binding by hand. The constructor resolves the fifteen required
 * views, and one observer re-runs executePendingBindings whenever the view model's error LiveData
 * changes. setViewModel and setLifecycleOwner each detach the observer, store the new value and
 * reattach it, so only the current pair is observed.
 */
package com.lorvara.bike.feature.feedback.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.feedback.R;
import com.lorvara.bike.feature.feedback.screen.feedbackdetails.ui.FeedbackDetailsViewModel;

/**
 * Builds ActivityFeedbackDetailsBinding from an inflated activity_feedback_details; while a lifecycle owner and a view model are set, the view model's error shows in tvError.
 */
public class ActivityFeedbackDetailsBindingImpl extends ActivityFeedbackDetailsBinding {
  /**
   * A single instance for the binding's life, so removeObserver finds the exact observer that
   * observe registered. The emitted value is ignored and read again through getValue.
   */
  private final Observer<String> errorObserver = error -> executePendingBindings();

  public ActivityFeedbackDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Java evaluates the arguments left to right, so missing views are detected in this order and
    // appbar is reported first.
    super(bindingComponent, root, 0,
        require(root, R.id.appbar),
        require(root, R.id.basketImageView),
        require(root, R.id.bikeBodyImageView),
        require(root, R.id.cframeImageView),
        require(root, R.id.chainImageView),
        require(root, R.id.handlesImageView),
        require(root, R.id.leftWheelImageView),
        require(root, R.id.lockImageView),
        require(root, R.id.pedalsImageView),
        require(root, R.id.reportImagesContainer),
        require(root, R.id.rightWheelImageView),
        require(root, R.id.seatImageView),
        require(root, R.id.toolbar),
        require(root, R.id.topContainer),
        require(root, R.id.tvError));
  }

  /**
   * T is inferred from the constructor parameter each call fills. A view of the wrong type fails
   * with ClassCastException at that call.
   */
  private static <T extends View> T require(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  public void setViewModel(@Nullable FeedbackDetailsViewModel viewModel) {
    // Removing the observer before replacing the view model stops the old one from still updating
    // tvError after the swap.
    stopObserving();
    mViewModel = viewModel;
    startObserving();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    stopObserving();
    mLifecycleOwner = lifecycleOwner;
    startObserving();
  }

  private void startObserving() {
    // Nothing is observed until both are set. LiveData delivers the current value once the owner
    // is at least started, which renders tvError.
    if (mViewModel != null && mLifecycleOwner != null) {
      mViewModel.getError().observe(mLifecycleOwner, errorObserver);
    }
  }

  private void stopObserving() {
    if (mViewModel != null) {
      mViewModel.getError().removeObserver(errorObserver);
    }
  }

  @Override
  public void executePendingBindings() {
    // Example: an empty error hides tvError just as null does, while any non-empty text shows it.
    String error = mViewModel == null ? null : mViewModel.getError().getValue();
    tvError.setText(error);
    tvError.setVisibility(error == null || error.isEmpty() ? View.GONE : View.VISIBLE);
  }
}
