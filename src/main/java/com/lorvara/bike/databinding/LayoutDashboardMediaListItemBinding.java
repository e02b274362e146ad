/*
 * Holds a dashboard media item with a cover image and a label, plus the ConstraintLayout root,
 * which is also exposed as mediaItem. inflate builds the view from
 * R.layout.layout_dashboard_media_list_item and calls bind. bind looks up the cover, takes the
 * item from the root, then looks up the label, and on success every field is set.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.base.ui.widget.MediaImageView;
import com.lorvara.bike.R;

public final class LayoutDashboardMediaListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MediaImageView mediaCover;

  @NonNull
  public final ConstraintLayout mediaItem;

  @NonNull
  public final TextView mediaLabel;

  private LayoutDashboardMediaListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediaImageView mediaCover, @NonNull ConstraintLayout mediaItem,
      @NonNull TextView mediaLabel) {
    this.rootView = rootView;
    this.mediaCover = mediaCover;
    this.mediaItem = mediaItem;
    this.mediaLabel = mediaLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDashboardMediaListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller adds getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDashboardMediaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the item root is returned; with attachToParent true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.layout_dashboard_media_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDashboardMediaListItemBinding bind(@NonNull View rootView) {
    int id;
    // If the cover is missing the break comes before the item cast or the label search, and the
    // message names media_cover.
    missingId: {
      id = R.id.media_cover;
      MediaImageView mediaCover = ViewBindings.findChildViewById(rootView, id);
      if (mediaCover == null) {
        break missingId;
      }

      // This step does not touch id, so at a later break id has moved on to media_label and not to
      // any id for the item.
      ConstraintLayout mediaItem = (ConstraintLayout) rootView;

      // A missing label after a found cover yields a message naming media_label.
      id = R.id.media_label;
      TextView mediaLabel = ViewBindings.findChildViewById(rootView, id);
      if (mediaLabel == null) {
        break missingId;
      }

      return new LayoutDashboardMediaListItemBinding((ConstraintLayout) rootView, mediaCover,
          mediaItem, mediaLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
