/*
 * Binds the toolbar and package list view of a package selection fragment from a root view into
 * its fields. unbind clears both fields and the fragment reference, and a second call throws.
 */
package com.lorvara.fun.ui.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class BookingPackageListFragment_ViewBinding implements Unbinder {
  private BookingPackageListFragment target;

  public BookingPackageListFragment_ViewBinding(BookingPackageListFragment target, View source) {
    this.target = target;

    // Either lookup throws, naming the quoted field, if the ID is missing from source or the view
    // is not of the requested class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_package_selector, "field 'mToolbar'", Toolbar.class);
    target.mPackageListView = Utils.findRequiredViewAsType(source, R.id.lv_package_selector, "field 'mPackageListView'", ListView.class);
  }

  @Override
  public void unbind() {
    BookingPackageListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPackageListView = null;
  }
}
