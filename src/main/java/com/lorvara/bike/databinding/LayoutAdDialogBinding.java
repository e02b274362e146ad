/*
 * Binds a dialog layout rooted in a RelativeLayout that holds one required image view. inflate
 * builds the tree and bind looks up the image, returning the holder or throwing if the image is
 * absent.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class LayoutAdDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAdImage;

  private LayoutAdDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAdImage) {
    this.rootView = rootView;
    this.ivAdImage = ivAdImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller decides where the root goes, for example as
    // dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because it is added to below.
    View root = inflater.inflate(R.layout.layout_ad_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; its id is reported below.
    int id;
    missingId: {
      id = R.id.iv_ad_image;
      // If a child with this id exists but is not an ImageView, the cast throws ClassCastException
      // rather than breaking out.
      ImageView ivAdImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAdImage == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException.
      return new LayoutAdDialogBinding((RelativeLayout) rootView, ivAdImage);
    }
    // There is a single lookup, so the message can name only iv_ad_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
