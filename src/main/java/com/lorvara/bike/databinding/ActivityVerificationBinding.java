/*
 * Binds the activity_verification layout: a RelativeLayout root with a LinearLayout step
 * container, a FlowViewHorizontal, a toolbar and a FrameLayout under
 * verification_fragment_container. The two inflate overloads end in bind. bind looks up the four
 * children in order and either returns the binding with every field set or throws a
 * NullPointerException naming the first absent id.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;
import com.xyz.step.FlowViewHorizontal;

public final class ActivityVerificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llStepViewContainer;

  @NonNull
  public final FlowViewHorizontal stepView;

  @NonNull
  public final Toolbar toolbarVerification;

  /**
   * Only a plain FrameLayout reference; this class does not add or replace any fragment in it.
   */
  @NonNull
  public final FrameLayout verificationFragmentContainer;

  private ActivityVerificationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llStepViewContainer, @NonNull FlowViewHorizontal stepView,
      @NonNull Toolbar toolbarVerification,
      @NonNull FrameLayout verificationFragmentContainer) {
    this.rootView = rootView;
    this.llStepViewContainer = llStepViewContainer;
    this.stepView = stepView;
    this.toolbarVerification = toolbarVerification;
    this.verificationFragmentContainer = verificationFragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller places getRoot in a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches below, so attachToParent true needs a
    // non-null parent, as addView is called on it.
    View root = inflater.inflate(R.layout.activity_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ll_step_view_container;
      LinearLayout llStepViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (llStepViewContainer == null) {
        break missingId;
      }

      // step_view must be a FlowViewHorizontal or subclass; a different type in the layout throws
      // ClassCastException at this assignment instead of the missing-view error.
      id = R.id.step_view;
      FlowViewHorizontal stepView = ViewBindings.findChildViewById(rootView, id);
      if (stepView == null) {
        break missingId;
      }

      id = R.id.toolbar_verification;
      Toolbar toolbarVerification = ViewBindings.findChildViewById(rootView, id);
      if (toolbarVerification == null) {
        break missingId;
      }

      id = R.id.verification_fragment_container;
      FrameLayout verificationFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (verificationFragmentContainer == null) {
        break missingId;
      }

      return new ActivityVerificationBinding((RelativeLayout) rootView, llStepViewContainer,
          stepView, toolbarVerification, verificationFragmentContainer);
    }
    // id is the last one tried. For example, if only verification_fragment_container is absent,
    // all three earlier lookups succeeded and the message names that container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
