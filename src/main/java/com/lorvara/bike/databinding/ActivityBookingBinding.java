/*
 * Gives typed access to the views of the booking screen: a StepView with its container, a
 * NonSwipeableViewPager, step tips text and icon, a next button in a bottom container, two
 * fragment containers and a toolbar, under a ConstraintLayout root. Callers get an instance from
 * one of the inflate overloads, which both end in bind, or from bind directly. bind finds the ten
 * children by id in a fixed order and either builds the binding with all of them or throws a
 * NullPointerException naming the first id it could not find. The fields are final and keep their
 * views for the binding's life.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.base.ui.widget.NonSwipeableViewPager;
import com.lorvara.bike.R;
import com.shuhart.stepview.StepView;

public final class ActivityBookingBinding implements ViewBinding {
  /**
   * The layout's root, reachable only through getRoot; it is the same view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bookingNextButton;

  @NonNull
  public final TextView bookingStepTips;

  @NonNull
  public final ImageView bookingStepTipsIcon;

  @NonNull
  public final NonSwipeableViewPager bookingViewPager;

  @NonNull
  public final LinearLayout llBottomNavContainerBooking;

  /**
   * Declared as a RelativeLayout; the lookup in bind casts to this type, so the layout's view with
   * this id must be one.
   */
  @NonNull
  public final RelativeLayout llStepViewContainerBooking;

  @NonNull
  public final FrameLayout packageListFragment;

  @NonNull
  public final RelativeLayout packageListFragmentContainer;

  @NonNull
  public final StepView stepViewActivityBooking;

  @NonNull
  public final Toolbar toolbarActivityBooking;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null;
   * this constructor only stores them.
   */
  private ActivityBookingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bookingNextButton, @NonNull TextView bookingStepTips,
      @NonNull ImageView bookingStepTipsIcon, @NonNull NonSwipeableViewPager bookingViewPager,
      @NonNull LinearLayout llBottomNavContainerBooking,
      @NonNull RelativeLayout llStepViewContainerBooking, @NonNull FrameLayout packageListFragment,
      @NonNull RelativeLayout packageListFragmentContainer, @NonNull StepView stepViewActivityBooking,
      @NonNull Toolbar toolbarActivityBooking) {
    this.rootView = rootView;
    this.bookingNextButton = bookingNextButton;
    this.bookingStepTips = bookingStepTips;
    this.bookingStepTipsIcon = bookingStepTipsIcon;
    this.bookingViewPager = bookingViewPager;
    this.llBottomNavContainerBooking = llBottomNavContainerBooking;
    this.llStepViewContainerBooking = llStepViewContainerBooking;
    this.packageListFragment = packageListFragment;
    this.packageListFragmentContainer = packageListFragmentContainer;
    this.stepViewActivityBooking = stepViewActivityBooking;
    this.toolbarActivityBooking = toolbarActivityBooking;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is neither given layout parameters from a
   * container nor attached anywhere.
   */
  @NonNull
  public static ActivityBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout root and not the parent, which
    // bind needs; a non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_booking, parent, false);
    // With attachToParent true, parent must be non-null; the root is added before bind, so it
    // stays in the parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so breaking out of this block leaves it naming the first
    // child that was not found; later lookups are skipped.
    missingId: {
      id = R.id.booking_next_button;
      // findChildViewById searches below the root, not the root itself, and a view with the right
      // id but another class throws ClassCastException at this assignment rather than breaking
      // out.
      Button bookingNextButton = ViewBindings.findChildViewById(rootView, id);
      if (bookingNextButton == null) {
        break missingId;
      }

      id = R.id.booking_step_tips;
      TextView bookingStepTips = ViewBindings.findChildViewById(rootView, id);
      if (bookingStepTips == null) {
        break missingId;
      }

      id = R.id.booking_step_tips_icon;
      ImageView bookingStepTipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookingStepTipsIcon == null) {
        break missingId;
      }

      id = R.id.booking_view_pager;
      // The cast to NonSwipeableViewPager happens on assignment, so an ordinary pager with this id
      // would throw ClassCastException here.
      NonSwipeableViewPager bookingViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bookingViewPager == null) {
        break missingId;
      }

      id = R.id.ll_bottom_nav_container_booking;
      LinearLayout llBottomNavContainerBooking = ViewBindings.findChildViewById(rootView, id);
      if (llBottomNavContainerBooking == null) {
        break missingId;
      }

      id = R.id.ll_step_view_container_booking;
      RelativeLayout llStepViewContainerBooking = ViewBindings.findChildViewById(rootView, id);
      if (llStepViewContainerBooking == null) {
        break missingId;
      }

      id = R.id.package_list_fragment;
      FrameLayout packageListFragment = ViewBindings.findChildViewById(rootView, id);
      if (packageListFragment == null) {
        break missingId;
      }

      id = R.id.package_list_fragment_container;
      RelativeLayout packageListFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (packageListFragmentContainer == null) {
        break missingId;
      }

      id = R.id.step_view_activity_booking;
      // Same rule for the StepView: its id must exist under the root and the view must be of that
      // class.
      StepView stepViewActivityBooking = ViewBindings.findChildViewById(rootView, id);
      if (stepViewActivityBooking == null) {
        break missingId;
      }

      id = R.id.toolbar_activity_booking;
      Toolbar toolbarActivityBooking = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActivityBooking == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the ConstraintLayout cast of the root is the
      // last check, so a root of another type fails only after every child was found.
      return new ActivityBookingBinding((ConstraintLayout) rootView, bookingNextButton,
          bookingStepTips, bookingStepTipsIcon, bookingViewPager, llBottomNavContainerBooking,
          llStepViewContainerBooking, packageListFragment, packageListFragmentContainer,
          stepViewActivityBooking, toolbarActivityBooking);
    }
    // Resolves the id held at the break into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
