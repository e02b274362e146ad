/*
 * Binds a tile-shaped dashboard media item, holding a MediaImageView cover and the
 * ConstraintLayout root, which is also exposed as mediaItem. inflate creates the view from
 * R.layout.layout_dashboard_media_tile_list_item and calls bind. The cover is the only id that
 * bind searches for; the item comes from the root by a cast, so getRoot() and mediaItem are the
 * same view.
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

public final class LayoutDashboardMediaTileListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MediaImageView mediaCover;

  @NonNull
  public final ConstraintLayout mediaItem;

  private LayoutDashboardMediaTileListItemBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutDashboardMediaTileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDashboardMediaTileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached from the inflater; addView handles attachToParent and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_dashboard_media_tile_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDashboardMediaTileListItemBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only message bind can throw names media_cover.
    missingId: {
      id = R.id.media_cover;
      MediaImageView mediaCover = ViewBindings.findChildViewById(rootView, id);
      if (mediaCover == null) {
        break missingId;
      }

      // The item is the root, so no search is done; a non-ConstraintLayout root throws
      // ClassCastException here.
      ConstraintLayout mediaItem = (ConstraintLayout) rootView;

      return new LayoutDashboardMediaTileListItemBinding((ConstraintLayout) rootView, mediaCover,
          mediaItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
