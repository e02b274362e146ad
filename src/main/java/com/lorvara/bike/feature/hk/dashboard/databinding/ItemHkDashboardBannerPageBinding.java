/*
 * Binds a banner page layout: a FrameLayout root holding one HkDashboardMediaImageView. Both
 * inflate overloads inflate detached and end in bind, which requires that single child by id.
 */
package com.lorvara.bike.feature.hk.dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvara.bike.feature.hk.dashboard.R;
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui.widget.HkDashboardMediaImageView;

public final class ItemHkDashboardBannerPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the only child exposed, and its type is the app's own image view class from the
   * dashboard widget package; a view of any other class under this id throws ClassCastException at
   * the lookup.
   */
  @NonNull
  public final HkDashboardMediaImageView hkDashboardBannerPageImage;

  private ItemHkDashboardBannerPageBinding(@NonNull FrameLayout rootView,
      @NonNull HkDashboardMediaImageView hkDashboardBannerPageImage) {
    this.rootView = rootView;
    this.hkDashboardBannerPageImage = hkDashboardBannerPageImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHkDashboardBannerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHkDashboardBannerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the page's FrameLayout; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_hk_dashboard_banner_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHkDashboardBannerPageBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup there is only one possible failure: a break here always means the image
    // id was absent.
    missingId: {
      id = R.id.hk_dashboard_banner_page_image;
      HkDashboardMediaImageView hkDashboardBannerPageImage = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardBannerPageImage == null) {
        break missingId;
      }

      return new ItemHkDashboardBannerPageBinding((FrameLayout) rootView,
          hkDashboardBannerPageImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
