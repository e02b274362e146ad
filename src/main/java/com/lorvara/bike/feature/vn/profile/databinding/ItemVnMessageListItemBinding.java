/*
 * Binds the item_vn_message_list_item layout, a ConstraintLayout root with a shaped icon image and
 * header, content and date-time text views, to typed public fields. inflate builds the view tree
 * from the layout and hands it to bind. bind resolves the four children in a fixed order and
 * returns a holder only when every one is found. A missing child stops the lookup at once and
 * becomes a NullPointerException carrying the resource name of that ID.
 */
package com.lorvara.bike.feature.vn.profile.databinding;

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
import com.lorvara.bike.feature.vn.profile.R;

public final class ItemVnMessageListItemBinding implements ViewBinding {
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

  private ItemVnMessageListItemBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemVnMessageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVnMessageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here. The view joins it in the next step,
    // which dereferences parent, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_vn_message_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVnMessageListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon, content, date-time, header. If content and header are both absent, id is
    // left at msg_content, the first failure, because the block exits there.
    missingId: {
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

      return new ItemVnMessageListItemBinding((ConstraintLayout) rootView, iconImage, msgContent,
          msgDatetime, msgHeader);
    }
    // getResourceName returns the full package:type/name form of the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
