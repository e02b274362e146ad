/*
 * Gives typed access to a layout made of a ConstraintLayout root with a ListView and a Toolbar.
 * Inflating from R.layout.fragment_booking_package_list always goes through bind. bind resolves
 * both children and builds the binding, or throws a NullPointerException with the resource name of
 * the first child it could not find.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class FragmentBookingPackageListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView lvPackageSelector;

  @NonNull
  public final Toolbar toolbarPackageSelector;

  private FragmentBookingPackageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView lvPackageSelector, @NonNull Toolbar toolbarPackageSelector) {
    this.rootView = rootView;
    this.lvPackageSelector = lvPackageSelector;
    this.toolbarPackageSelector = toolbarPackageSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingPackageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does no attaching, so the caller places getRoot() into a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingPackageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_booking_package_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingPackageListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run list first, then toolbar. id keeps the last ID tried, so the failure path below
    // reports the one that was null.
    missingId: {
      id = R.id.lv_package_selector;
      ListView lvPackageSelector = ViewBindings.findChildViewById(rootView, id);
      if (lvPackageSelector == null) {
        break missingId;
      }

      id = R.id.toolbar_package_selector;
      Toolbar toolbarPackageSelector = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPackageSelector == null) {
        break missingId;
      }

      return new FragmentBookingPackageListBinding((ConstraintLayout) rootView, lvPackageSelector,
          toolbarPackageSelector);
    }
    // Only reached through a break, so id is always set. getResourceName converts it to a readable
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
