/*
 * Binds a media list item layout with a ConstraintLayout root to a MediaImageView cover, a
 * TextView label and the root itself. inflate inflates R.layout.layout_media_list_item and passes
 * it to bind. bind looks up the cover and label by id and takes the root as mediaItem without a
 * lookup, throwing a NullPointerException that names the cover or label id if either is absent.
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

@SuppressWarnings("unused")
public final class LayoutMediaListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as MediaImageView, so the view under this id must be that class or a subclass for bind
   * to succeed.
   */
  @NonNull
  public final MediaImageView mediaCover;

  /**
   * Refers to the same object as the root, so changes made through either reference affect one
   * view.
   */
  @NonNull
  public final ConstraintLayout mediaItem;

  @NonNull
  public final TextView mediaLabel;

  private LayoutMediaListItemBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutMediaListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMediaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_media_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMediaListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.media_cover;
      MediaImageView mediaCover = ViewBindings.findChildViewById(rootView, id);
      if (mediaCover == null) {
        break missingId;
      }

      // The root is reused instead of searched for, since a child lookup does not match the root
      // view itself; this step cannot fail, and id still holds media_cover until the next
      // assignment.
      ConstraintLayout mediaItem = (ConstraintLayout) rootView;

      id = R.id.media_label;
      TextView mediaLabel = ViewBindings.findChildViewById(rootView, id);
      if (mediaLabel == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as mediaItem, and both casts need a
      // ConstraintLayout root.
      return new LayoutMediaListItemBinding((ConstraintLayout) rootView, mediaCover, mediaItem,
          mediaLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
