/*
 * Connects MainActivity to its pager, bottom navigation bar, root ConstraintLayout and scan
 * floating action button, using lookups by resource id. The constructor fills the four fields, and
 * unbind nulls them in the same order. A second unbind throws because the held activity is cleared
 * first.
 */
package com.lorvara.base.ui.activity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvara.base.ui.widget.NonSwipeableViewPager;
import com.lorvara.bike.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Uses the decor view as the root, so the main layout must be set before this binding is
   * created.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The pager is cast to NonSwipeableViewPager from this app's widget package, so a plain
    // ViewPager at this id would make the lookup throw.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'viewPager'", NonSwipeableViewPager.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.main_bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'constraintLayout'", ConstraintLayout.class);
    target.scanButton = Utils.findRequiredViewAsType(source, R.id.fab_scan_qr, "field 'scanButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bottomNavigation = null;
    target.constraintLayout = null;
    target.scanButton = null;
  }
}
