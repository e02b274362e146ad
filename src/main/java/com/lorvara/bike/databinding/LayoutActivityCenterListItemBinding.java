/*
 * Holds references to a CardView and a poster ImageView in a list item layout rooted in a
 * RelativeLayout. The inflate overloads create the tree and pass it to bind, which finds the card
 * first and then the image, throwing at the first one absent. Each inflate call creates a new view
 * tree and holder; bind alone creates no views and only wraps the tree it is given.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class LayoutActivityCenterListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewActivityDetail;

  @NonNull
  public final ImageView ivActivityPoster;

  private LayoutActivityCenterListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardViewActivityDetail, @NonNull ImageView ivActivityPoster) {
    this.rootView = rootView;
    this.cardViewActivityDetail = cardViewActivityDetail;
    this.ivActivityPoster = ivActivityPoster;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityCenterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, list item layout params are not resolved against a container, and the caller
    // must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityCenterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since it is added to below.
    View root = inflater.inflate(R.layout.layout_activity_center_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityCenterListItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; its id is reported below.
    int id;
    missingId: {
      id = R.id.card_view_activity_detail;
      CardView cardViewActivityDetail = ViewBindings.findChildViewById(rootView, id);
      if (cardViewActivityDetail == null) {
        break missingId;
      }

      // The poster is looked up only after the card was found, so a layout missing both reports
      // the card.
      id = R.id.iv_activity_poster;
      ImageView ivActivityPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityPoster == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new LayoutActivityCenterListItemBinding((RelativeLayout) rootView,
          cardViewActivityDetail, ivActivityPoster);
    }
    // Example: if card_view_activity_detail exists but iv_activity_poster does not, id holds
    // R.id.iv_activity_poster and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
