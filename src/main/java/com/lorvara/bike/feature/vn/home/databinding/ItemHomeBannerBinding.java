/*
 * Binds the item_home_banner layout, whose MaterialCardView root must contain a banner_image
 * ImageView. inflate creates the view, attaches it to parent only on request, and hands it to
 * bind. bind returns a binding holding both views or throws NullPointerException naming the
 * missing id.
 */
package com.lorvara.bike.feature.vn.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lorvara.bike.feature.vn.home.R;

public final class ItemHomeBannerBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final ImageView bannerImage;

  private ItemHomeBannerBinding(MaterialCardView rootView,
      ImageView bannerImage) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static ItemHomeBannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemHomeBannerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_banner, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; with null this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemHomeBannerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.banner_image;
      // Returns null rather than throwing when no descendant has the id, which routes to the error
      // below.
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a MaterialCardView.
      return new ItemHomeBannerBinding((MaterialCardView) rootView, bannerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
