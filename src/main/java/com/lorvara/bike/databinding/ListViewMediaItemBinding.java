/*
 * Gives typed access to the parts of a media list row from R.layout.list_view_media_item: a
 * caption TextView, a MediaImageView, a VideoView and a RelativeLayout that holds the visual. Both
 * an image view and a video view are bound, so callers can choose which one to use per row.
 * inflate builds the tree and calls bind. bind resolves the four ids in order and throws on the
 * first absent one. Otherwise it casts the root to RelativeLayout and stores all five views.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.base.ui.widget.MediaImageView;
import com.lorvara.bike.R;

public final class ListViewMediaItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mediaListItemCaption;

  @NonNull
  public final MediaImageView mediaListItemImage;

  @NonNull
  public final VideoView mediaListItemVideo;

  /**
   * A container separate from the root, so the visual area can be handled as one unit apart from
   * the caption.
   */
  @NonNull
  public final RelativeLayout mediaListItemVisual;

  private ListViewMediaItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView mediaListItemCaption, @NonNull MediaImageView mediaListItemImage,
      @NonNull VideoView mediaListItemVideo, @NonNull RelativeLayout mediaListItemVisual) {
    this.rootView = rootView;
    this.mediaListItemCaption = mediaListItemCaption;
    this.mediaListItemImage = mediaListItemImage;
    this.mediaListItemVideo = mediaListItemVideo;
    this.mediaListItemVisual = mediaListItemVisual;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListViewMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the addView below dereferences parent, so a null parent then
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.list_view_media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewMediaItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Checked in caption, image, video, visual order; if the caption is present but the video is
      // missing, the block exits at the third check and the message names the video id.
      id = R.id.media_list_item_caption;
      TextView mediaListItemCaption = ViewBindings.findChildViewById(rootView, id);
      if (mediaListItemCaption == null) {
        break missingId;
      }

      id = R.id.media_list_item_image;
      MediaImageView mediaListItemImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaListItemImage == null) {
        break missingId;
      }

      id = R.id.media_list_item_video;
      VideoView mediaListItemVideo = ViewBindings.findChildViewById(rootView, id);
      if (mediaListItemVideo == null) {
        break missingId;
      }

      id = R.id.media_list_item_visual;
      RelativeLayout mediaListItemVisual = ViewBindings.findChildViewById(rootView, id);
      if (mediaListItemVisual == null) {
        break missingId;
      }

      // Cast only after all four lookups pass; a non-RelativeLayout root throws ClassCastException
      // here.
      return new ListViewMediaItemBinding((RelativeLayout) rootView, mediaListItemCaption,
          mediaListItemImage, mediaListItemVideo, mediaListItemVisual);
    }
    // The name of the last id tried is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
