/*
 * Binds one activity-center list item: a FrameLayout root containing a MaterialCardView and an
 * ImageView. Both inflate paths route through bind, which finds the two children by id and builds
 * the binding only when both exist, throwing with the first missing id's name otherwise.
 */
package com.lorvara.bike.feature.hk.activitycenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lorvara.bike.feature.hk.activitycenter.R;

public final class ItemActivityCenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardViewActivityDetail;

  @NonNull
  public final ImageView ivActivityPoster;

  private ItemActivityCenterBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardViewActivityDetail, @NonNull ImageView ivActivityPoster) {
    this.rootView = rootView;
    this.cardViewActivityDetail = cardViewActivityDetail;
    this.ivActivityPoster = ivActivityPoster;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate step so the returned
    // view is the item root rather than the parent.
    View root = inflater.inflate(R.layout.item_activity_center, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityCenterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A break leaves the block straight for the throw with id set to the child not found; e.g. a
    // missing poster image reports its id even though the card was found.
    missingId: {
      id = R.id.card_view_activity_detail;
      MaterialCardView cardViewActivityDetail = ViewBindings.findChildViewById(rootView, id);
      if (cardViewActivityDetail == null) {
        break missingId;
      }

      id = R.id.iv_activity_poster;
      ImageView ivActivityPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityPoster == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root view is not a FrameLayout.
      return new ItemActivityCenterBinding((FrameLayout) rootView, cardViewActivityDetail,
          ivActivityPoster);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
