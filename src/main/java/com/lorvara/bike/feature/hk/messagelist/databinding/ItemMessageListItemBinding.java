/*
 * Binds one message list row to typed references: a ConstraintLayout root with a
 * ShapeableImageView icon and three TextViews for header, content and date-time. The inflate
 * overloads create the row from R.layout.item_message_list_item and call bind, which looks up the
 * four children in a fixed order and throws on the first one missing. A row holder can keep one
 * instance and set its fields directly.
 */
package com.lorvara.bike.feature.hk.messagelist.databinding;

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
import com.lorvara.bike.feature.hk.messagelist.R;

public final class ItemMessageListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView iconImage;

  @NonNull
  public final TextView msgContent;

  @NonNull
  public final TextView msgDatetime;

  @NonNull
  public final TextView msgHeader;

  private ItemMessageListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView iconImage, @NonNull TextView msgContent,
      @NonNull TextView msgDatetime, @NonNull TextView msgHeader) {
    this.rootView = rootView;
    this.iconImage = iconImage;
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
  public static ItemMessageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so inflate returns the row root, not the parent; an
    // attachToParent of true then adds it explicitly and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_message_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageListItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The lookup order of icon, content, date-time, header decides which id is reported: if both
      // msg_content and msg_header are missing, the message names msg_content.
      id = R.id.icon_image;
      ShapeableImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.msg_content;
      TextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the row root is not a ConstraintLayout, and it runs
      // only after all four children were found.
      return new ItemMessageListItemBinding((ConstraintLayout) rootView, iconImage, msgContent,
          msgDatetime, msgHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
