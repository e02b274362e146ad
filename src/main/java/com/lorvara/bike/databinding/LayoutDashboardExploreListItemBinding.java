/*
 * Holds one explore item on the dashboard: an icon ImageView, a label TextView and the
 * ConstraintLayout item itself. inflate builds it from R.layout.layout_dashboard_explore_list_item
 * and calls bind. The item field is the root view, not a child, so bind looks up only two ids and
 * takes the item straight from the root; getRoot() and exploreItem always return the same object.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class LayoutDashboardExploreListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exploreCardIcon;

  @NonNull
  public final TextView exploreCardLabel;

  @NonNull
  public final ConstraintLayout exploreItem;

  private LayoutDashboardExploreListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exploreCardIcon, @NonNull TextView exploreCardLabel,
      @NonNull ConstraintLayout exploreItem) {
    this.rootView = rootView;
    this.exploreCardIcon = exploreCardIcon;
    this.exploreCardLabel = exploreCardLabel;
    this.exploreItem = exploreItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDashboardExploreListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDashboardExploreListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the item; addView does the
    // attaching when asked and fails with a null parent.
    View root = inflater.inflate(R.layout.layout_dashboard_explore_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDashboardExploreListItemBinding bind(@NonNull View rootView) {
    int id;
    // The icon is searched before the label; if both are missing, only the icon's id is reported.
    missingId: {
      id = R.id.explore_card_icon;
      ImageView exploreCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (exploreCardIcon == null) {
        break missingId;
      }

      id = R.id.explore_card_label;
      TextView exploreCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (exploreCardLabel == null) {
        break missingId;
      }

      // The item is the root itself, so there is no id lookup and no null check; the cast fails
      // with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout exploreItem = (ConstraintLayout) rootView;

      // rootView and exploreItem are passed as one object under two names.
      return new LayoutDashboardExploreListItemBinding((ConstraintLayout) rootView,
          exploreCardIcon, exploreCardLabel, exploreItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
