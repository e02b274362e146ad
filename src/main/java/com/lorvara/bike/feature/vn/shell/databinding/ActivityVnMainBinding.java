/*
 * Binds the activity_vn_main layout and holds its root ConstraintLayout, the bottom navigation
 * row, the fragment container and five tab bindings. inflate creates the layout without attaching
 * it and then binds it. bind looks up each child by id in a fixed order and wraps each tab view in
 * an ItemVnNavTabBinding, which in turn requires a tab_icon and a tab_label inside that tab. The
 * first missing id stops the lookups, and the method throws with that id's resource name.
 */
package com.lorvara.bike.feature.vn.shell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.shell.R;

public final class ActivityVnMainBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout bottomNavigation;

  public final FragmentContainerView fragmentContainer;

  /**
   * Each tab field is a nested binding, so its views are reached as, for example,
   * tabBikeMap.tabIcon and tabBikeMap.tabLabel.
   */
  public final ItemVnNavTabBinding tabBikeMap;

  public final ItemVnNavTabBinding tabHome;

  public final ItemVnNavTabBinding tabProfile;

  public final ItemVnNavTabBinding tabScan;

  public final ItemVnNavTabBinding tabWallet;

  private ActivityVnMainBinding(ConstraintLayout rootView, LinearLayout bottomNavigation,
      FragmentContainerView fragmentContainer, ItemVnNavTabBinding tabBikeMap,
      ItemVnNavTabBinding tabHome, ItemVnNavTabBinding tabProfile, ItemVnNavTabBinding tabScan,
      ItemVnNavTabBinding tabWallet) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.fragmentContainer = fragmentContainer;
    this.tabBikeMap = tabBikeMap;
    this.tabHome = tabHome;
    this.tabProfile = tabProfile;
    this.tabScan = tabScan;
    this.tabWallet = tabWallet;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityVnMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVnMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; attaching is done by hand below. A
    // null parent therefore needs attachToParent to be false, otherwise addView is called on null.
    View root = inflater.inflate(R.layout.activity_vn_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVnMainBinding bind(View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in a fixed order. Suppose bottom_navigation and fragment_container are found but
    // tab_bike_map is not: the break skips every later tab, and the message names tab_bike_map.
    missingId: {
      id = R.id.bottom_navigation;
      LinearLayout bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.tab_bike_map;
      View tabBikeMap = ViewBindings.findChildViewById(rootView, id);
      if (tabBikeMap == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup. A tab that lacks its icon or label throws
      // from inside that bind, and the message names tab_icon or tab_label rather than the tab's
      // own id.
      ItemVnNavTabBinding binding_tabBikeMap = ItemVnNavTabBinding.bind(tabBikeMap);

      id = R.id.tab_home;
      View tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }
      ItemVnNavTabBinding binding_tabHome = ItemVnNavTabBinding.bind(tabHome);

      id = R.id.tab_profile;
      View tabProfile = ViewBindings.findChildViewById(rootView, id);
      if (tabProfile == null) {
        break missingId;
      }
      ItemVnNavTabBinding binding_tabProfile = ItemVnNavTabBinding.bind(tabProfile);

      id = R.id.tab_scan;
      View tabScan = ViewBindings.findChildViewById(rootView, id);
      if (tabScan == null) {
        break missingId;
      }
      ItemVnNavTabBinding binding_tabScan = ItemVnNavTabBinding.bind(tabScan);

      id = R.id.tab_wallet;
      View tabWallet = ViewBindings.findChildViewById(rootView, id);
      if (tabWallet == null) {
        break missingId;
      }
      ItemVnNavTabBinding binding_tabWallet = ItemVnNavTabBinding.bind(tabWallet);

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all the children were already found.
      return new ActivityVnMainBinding((ConstraintLayout) rootView, bottomNavigation,
          fragmentContainer, binding_tabBikeMap, binding_tabHome, binding_tabProfile, binding_tabScan,
          binding_tabWallet);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
