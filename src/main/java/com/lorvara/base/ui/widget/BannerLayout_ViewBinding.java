/*
 * Binds the three inner views of BannerLayout to its fields, and clears them on unbind. The widget
 * can act as its own lookup root through the one-argument constructor, or another view can be
 * supplied as root. Either way every id must resolve under that root, or the constructor throws.
 */
package com.lorvara.base.ui.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class BannerLayout_ViewBinding implements Unbinder {
  private BannerLayout target;

  /**
   * Passes the widget as both target and source, so the ids are searched within its own subtree.
   * Its children must already be inflated when this runs.
   */
  public BannerLayout_ViewBinding(BannerLayout target) {
    this(target, target);
  }

  public BannerLayout_ViewBinding(BannerLayout target, View source) {
    this.target = target;

    // Each lookup throws on a missing id or a wrong view type. Lookups run in order, so a failure
    // leaves the earlier fields set.
    target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.widget_banner_layout_container, "field 'mRootContainer'", ConstraintLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.widget_banner_layout_ViewPager, "field 'mViewPager'", ViewPager.class);
    target.mIndicators = Utils.findRequiredViewAsType(source, R.id.widget_banner_layout_indicators, "field 'mIndicators'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before the fields means a repeated unbind throws rather than nulling
    // the fields twice.
    BannerLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootContainer = null;
    target.mViewPager = null;
    target.mIndicators = null;
  }
}
