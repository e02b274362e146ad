/*
 * Binds a featured item: a FrameLayout root under which a HkDashboardMediaImageView cover, a
 * LinearLayout and a TextView label are found by id. Both inflate overloads funnel into bind. bind
 * throws, naming the first missing child, and otherwise returns an instance whose fields are all
 * non-null.
 */
package com.lorvara.bike.feature.hk.dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvara.bike.feature.hk.dashboard.R;
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui.widget.HkDashboardMediaImageView;

public final class ItemHkDashboardFeaturedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The cover uses the app's own media image view type, the same class the banner page binding
   * exposes.
   */
  @NonNull
  public final HkDashboardMediaImageView hkDashboardFeaturedCover;

  @NonNull
  public final LinearLayout hkDashboardFeaturedItem;

  @NonNull
  public final TextView hkDashboardFeaturedLabel;

  private ItemHkDashboardFeaturedBinding(@NonNull FrameLayout rootView,
      @NonNull HkDashboardMediaImageView hkDashboardFeaturedCover,
      @NonNull LinearLayout hkDashboardFeaturedItem,
      @NonNull TextView hkDashboardFeaturedLabel) {
    this.rootView = rootView;
    this.hkDashboardFeaturedCover = hkDashboardFeaturedCover;
    this.hkDashboardFeaturedItem = hkDashboardFeaturedItem;
    this.hkDashboardFeaturedLabel = hkDashboardFeaturedLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHkDashboardFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a detached inflate without a parent: the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHkDashboardFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the FrameLayout root that bind expects; with
    // attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.item_hk_dashboard_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHkDashboardFeaturedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go cover, item, label, and id keeps the value of the lookup that failed.
      id = R.id.hk_dashboard_featured_cover;
      HkDashboardMediaImageView hkDashboardFeaturedCover = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardFeaturedCover == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_featured_item;
      LinearLayout hkDashboardFeaturedItem = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardFeaturedItem == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_featured_label;
      TextView hkDashboardFeaturedLabel = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardFeaturedLabel == null) {
        break missingId;
      }

      return new ItemHkDashboardFeaturedBinding((FrameLayout) rootView,
          hkDashboardFeaturedCover, hkDashboardFeaturedItem, hkDashboardFeaturedLabel);
    }
    // The failed id is converted to its resource name so the exception reports which view is
    // absent; for example, it names the label id if only the label is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
