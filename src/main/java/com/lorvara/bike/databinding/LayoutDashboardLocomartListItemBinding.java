/*
 * Wraps one dashboard list item whose only looked-up child is a MediaImageView cover; the
 * mediaItem field is the ConstraintLayout root itself. inflate builds the view from
 * R.layout.layout_dashboard_locomart_list_item and calls bind. bind needs media_cover to exist
 * below the root and throws naming it if not, so a successful holder always carries a cover.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.base.ui.widget.MediaImageView;
import com.lorvara.bike.R;

public final class LayoutDashboardLocomartListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MediaImageView mediaCover;

  @NonNull
  public final ConstraintLayout mediaItem;

  private LayoutDashboardLocomartListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediaImageView mediaCover, @NonNull ConstraintLayout mediaItem) {
    this.rootView = rootView;
    this.mediaCover = mediaCover;
    this.mediaItem = mediaItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDashboardLocomartListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the item unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDashboardLocomartListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false the inflated item is returned, not the parent; attaching is a
    // separate step below.
    View root = inflater.inflate(R.layout.layout_dashboard_locomart_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDashboardLocomartListItemBinding bind(@NonNull View rootView) {
    int id;
    // Only media_cover can be missing, so id is R.id.media_cover whenever the block is left by
    // break.
    missingId: {
      id = R.id.media_cover;
      MediaImageView mediaCover = ViewBindings.findChildViewById(rootView, id);
      if (mediaCover == null) {
        break missingId;
      }

      // No lookup is needed for the item, since the item is the root view; only the cast can fail
      // here.
      ConstraintLayout mediaItem = (ConstraintLayout) rootView;

      // The same root object fills both the root and the mediaItem slots.
      return new LayoutDashboardLocomartListItemBinding((ConstraintLayout) rootView, mediaCover,
          mediaItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
