/*
 * Binds the banner layout made of a ViewPager and a LinearLayout of indicators inside a
 * ConstraintLayout root. inflate creates R.layout.widget_bannar_layout, and bind casts the root,
 * which also serves as widgetBannerLayoutContainer, then looks up the two children by id. The
 * first missing child aborts binding with a NullPointerException naming it.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorvara.bike.R;

@SuppressWarnings("all")
public final class WidgetBannarLayoutBinding implements ViewBinding {
  /**
   * Same object as widgetBannerLayoutContainer after bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout widgetBannerLayoutContainer;

  @NonNull
  public final LinearLayout widgetBannerLayoutIndicators;

  @NonNull
  public final ViewPager widgetBannerLayoutViewPager;

  private WidgetBannarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout widgetBannerLayoutContainer,
      @NonNull LinearLayout widgetBannerLayoutIndicators,
      @NonNull ViewPager widgetBannerLayoutViewPager) {
    this.rootView = rootView;
    this.widgetBannerLayoutContainer = widgetBannerLayoutContainer;
    this.widgetBannerLayoutIndicators = widgetBannerLayoutIndicators;
    this.widgetBannerLayoutViewPager = widgetBannerLayoutViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBannarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBannarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching, when requested, happens on the next lines and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.widget_bannar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBannarLayoutBinding bind(@NonNull View rootView) {
    // The root is the container, so it is cast instead of searched for; the searches below only
    // look beneath the root.
    ConstraintLayout widgetBannerLayoutContainer = (ConstraintLayout) rootView;
    int id;
    missingId: {
      id = R.id.widget_banner_layout_indicators;
      LinearLayout widgetBannerLayoutIndicators = ViewBindings.findChildViewById(rootView, id);
      if (widgetBannerLayoutIndicators == null) {
        break missingId;
      }

      id = R.id.widget_banner_layout_ViewPager;
      ViewPager widgetBannerLayoutViewPager = ViewBindings.findChildViewById(rootView, id);
      if (widgetBannerLayoutViewPager == null) {
        break missingId;
      }

      return new WidgetBannarLayoutBinding((ConstraintLayout) rootView, widgetBannerLayoutContainer, widgetBannerLayoutIndicators, widgetBannerLayoutViewPager);
    }
    // Reports the first of the two ids that was not found, e.g. the indicators id when both are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
