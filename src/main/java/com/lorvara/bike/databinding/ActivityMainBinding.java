/*
 * Binds the views of the activity_main layout to typed final fields, so callers reach them without
 * repeated lookups. Callers either use an inflate overload, which inflates the layout and passes
 * its root to bind, or call bind on a view tree already inflated from this layout. bind resolves
 * each required view by ID and only then builds the binding through the private constructor, so no
 * instance exists with a view missing. The ConstraintLayout root is exposed twice, through getRoot
 * and as mainContainer.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvara.base.ui.widget.NonSwipeableViewPager;
import com.lorvara.bike.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabScanQr;

  @NonNull
  public final BottomNavigationView mainBottomNavigation;

  @NonNull
  public final RelativeLayout mainBottomNavigationContainer;

  /**
   * Same object as the root; bind takes it from the root cast instead of an ID lookup.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final NonSwipeableViewPager mainViewPager;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabScanQr, @NonNull BottomNavigationView mainBottomNavigation,
      @NonNull RelativeLayout mainBottomNavigationContainer,
      @NonNull ConstraintLayout mainContainer, @NonNull NonSwipeableViewPager mainViewPager) {
    this.rootView = rootView;
    this.fabScanQr = fabScanQr;
    this.mainBottomNavigation = mainBottomNavigation;
    this.mainBottomNavigationContainer = mainBottomNavigationContainer;
    this.mainContainer = mainContainer;
    this.mainViewPager = mainViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params, and attaching is always
    // left to the explicit addView below. When attachToParent is true, the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fab_scan_qr;
      FloatingActionButton fabScanQr = ViewBindings.findChildViewById(rootView, id);
      if (fabScanQr == null) {
        break missingId;
      }

      id = R.id.main_bottom_navigation;
      BottomNavigationView mainBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNavigation == null) {
        break missingId;
      }

      id = R.id.main_bottom_navigation_container;
      RelativeLayout mainBottomNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNavigationContainer == null) {
        break missingId;
      }

      // The root itself is the container, so this cast throws ClassCastException if the layout's
      // top element is not a ConstraintLayout.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.main_view_pager;
      NonSwipeableViewPager mainViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainViewPager == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, fabScanQr,
          mainBottomNavigation, mainBottomNavigationContainer, mainContainer, mainViewPager);
    }
    // Example: if fab_scan_qr is found but main_bottom_navigation is not, id still holds
    // R.id.main_bottom_navigation, and its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
