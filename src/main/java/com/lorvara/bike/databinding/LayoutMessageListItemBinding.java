/*
 * Binds a message list item layout with a ConstraintLayout root to a ShapeableImageView header
 * image, three TextViews for content, date-time and header, and the root itself as mediaItem.
 * inflate inflates R.layout.layout_message_list_item and hands it to bind. bind looks up the four
 * children by id in field order and throws a NullPointerException naming the first one missing, so
 * every field of a built instance is non-null.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.lorvara.bike.R;

@SuppressWarnings("unused")
public final class LayoutMessageListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Material's ShapeableImageView, so the view under this id must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView headerImage;

  /**
   * Refers to the same object as the root view rather than to a separate child.
   */
  @NonNull
  public final ConstraintLayout mediaItem;

  @NonNull
  public final TextView msgContent;

  @NonNull
  public final TextView msgDatetime;

  @NonNull
  public final TextView msgHeader;

  private LayoutMessageListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView headerImage, @NonNull ConstraintLayout mediaItem,
      @NonNull TextView msgContent, @NonNull TextView msgDatetime, @NonNull TextView msgHeader) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.mediaItem = mediaItem;
    this.msgContent = msgContent;
    this.msgDatetime = msgDatetime;
    this.msgHeader = msgHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_message_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.header_image;
      ShapeableImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      // Taken straight from the root, since a child lookup does not match the root view itself;
      // this step cannot fail, so a missing-view message never names it.
      ConstraintLayout mediaItem = (ConstraintLayout) rootView;

      id = R.id.msg_content;
      TextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      // If both msg_datetime and msg_header are absent, breaking here leaves id as msg_datetime,
      // and that is the name the exception reports.
      id = R.id.msg_datetime;
      TextView msgDatetime = ViewBindings.findChildViewById(rootView, id);
      if (msgDatetime == null) {
        break missingId;
      }

      id = R.id.msg_header;
      TextView msgHeader = ViewBindings.findChildViewById(rootView, id);
      if (msgHeader == null) {
        break missingId;
      }

      // Passes the root twice, as rootView and as mediaItem; the casts need a ConstraintLayout
      // root.
      return new LayoutMessageListItemBinding((ConstraintLayout) rootView, headerImage, mediaItem,
          msgContent, msgDatetime, msgHeader);
    }
    // The id left by the failed step becomes its resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
