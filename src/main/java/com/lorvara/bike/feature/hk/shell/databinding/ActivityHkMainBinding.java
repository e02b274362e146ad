/*
 * Holds typed references to the views of the activity_hk_main layout: the root ConstraintLayout, a
 * bottom navigation bar and its container, a floating action button and a ViewPager2. inflate
 * builds the view tree and hands it to bind, which finds each child by id. bind constructs the
 * binding only if every child is found; otherwise it throws, naming the first id that was missing.
 */
package com.lorvara.bike.feature.hk.shell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvara.bike.feature.hk.shell.R;

public final class ActivityHkMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView hkMainBottomNavigation;

  @NonNull
  public final RelativeLayout hkMainBottomNavigationContainer;

  /**
   * This is the same object as rootView, because bind casts the root itself to fill this field
   * instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout hkMainContainer;

  @NonNull
  public final FloatingActionButton hkMainFabScan;

  @NonNull
  public final ViewPager2 hkMainViewPager;

  private ActivityHkMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView hkMainBottomNavigation,
      @NonNull RelativeLayout hkMainBottomNavigationContainer,
      @NonNull ConstraintLayout hkMainContainer, @NonNull FloatingActionButton hkMainFabScan,
      @NonNull ViewPager2 hkMainViewPager) {
    this.rootView = rootView;
    this.hkMainBottomNavigation = hkMainBottomNavigation;
    this.hkMainBottomNavigationContainer = hkMainBottomNavigationContainer;
    this.hkMainContainer = hkMainContainer;
    this.hkMainFabScan = hkMainFabScan;
    this.hkMainViewPager = hkMainViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHkMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHkMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent set to false and adds the root by hand below, so passing
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_hk_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHkMainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path,
    // with id still holding the view that was absent. Reaching the return means all four child
    // lookups succeeded.
    missingId: {
      id = R.id.hk_main_bottom_navigation;
      BottomNavigationView hkMainBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (hkMainBottomNavigation == null) {
        break missingId;
      }

      id = R.id.hk_main_bottom_navigation_container;
      RelativeLayout hkMainBottomNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (hkMainBottomNavigationContainer == null) {
        break missingId;
      }

      // No lookup happens here and id is not updated. A root that is not a ConstraintLayout would
      // surface as a ClassCastException rather than as the missing-view error.
      ConstraintLayout hkMainContainer = (ConstraintLayout) rootView;

      id = R.id.hk_main_fab_scan;
      FloatingActionButton hkMainFabScan = ViewBindings.findChildViewById(rootView, id);
      if (hkMainFabScan == null) {
        break missingId;
      }

      id = R.id.hk_main_view_pager;
      ViewPager2 hkMainViewPager = ViewBindings.findChildViewById(rootView, id);
      if (hkMainViewPager == null) {
        break missingId;
      }

      return new ActivityHkMainBinding((ConstraintLayout) rootView, hkMainBottomNavigation,
          hkMainBottomNavigationContainer, hkMainContainer, hkMainFabScan, hkMainViewPager);
    }
    // Example: if hk_main_fab_scan is absent, id still holds that id, and the message ends with
    // its full resource name as returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
