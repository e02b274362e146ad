/*
 * Binds an explore item: a FrameLayout root under which an ImageView icon, a TextView label and a
 * LinearLayout are found by id. The inflate overloads build it detached and hand it to bind, which
 * returns an instance only once all three children are found.
 */
package com.lorvara.bike.feature.hk.dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvara.bike.feature.hk.dashboard.R;

public final class ItemHkDashboardExploreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView hkDashboardExploreCardIcon;

  @NonNull
  public final TextView hkDashboardExploreCardLabel;

  /**
   * Unlike the filter row, whose container is the root, this LinearLayout is looked up by id among
   * the root's children, so it is a different view from getRoot().
   */
  @NonNull
  public final LinearLayout hkDashboardExploreItem;

  private ItemHkDashboardExploreBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView hkDashboardExploreCardIcon,
      @NonNull TextView hkDashboardExploreCardLabel,
      @NonNull LinearLayout hkDashboardExploreItem) {
    this.rootView = rootView;
    this.hkDashboardExploreCardIcon = hkDashboardExploreCardIcon;
    this.hkDashboardExploreCardLabel = hkDashboardExploreCardLabel;
    this.hkDashboardExploreItem = hkDashboardExploreItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHkDashboardExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHkDashboardExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; with attachToParent true and a null parent, addView
    // fails.
    View root = inflater.inflate(R.layout.item_hk_dashboard_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHkDashboardExploreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is icon, label, then item: if the icon is missing, the message names it even
      // when the others are missing too.
      id = R.id.hk_dashboard_explore_card_icon;
      ImageView hkDashboardExploreCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardExploreCardIcon == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_explore_card_label;
      TextView hkDashboardExploreCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardExploreCardLabel == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_explore_item;
      LinearLayout hkDashboardExploreItem = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardExploreItem == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root class throws ClassCastException after the
      // three lookups succeed.
      return new ItemHkDashboardExploreBinding((FrameLayout) rootView,
          hkDashboardExploreCardIcon, hkDashboardExploreCardLabel, hkDashboardExploreItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
