/*
 * Wraps the card_view_activity_item layout, a RelativeLayout root with nine required children:
 * text views, a badge container, a controller anchor, and a cover made of an image and a video
 * view. inflate builds the tree and passes it to bind, which looks up each child by id in field
 * order. The instance is created only after every lookup succeeds. Any absent child stops binding
 * with a NullPointerException that names the resource, so all public fields are non-null once
 * construction returns.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.base.ui.widget.MediaImageView;
import com.lorvara.bike.R;

public final class CardViewActivityItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activityCardAddress;

  @NonNull
  public final LinearLayout activityCardBadgeContainer;

  @NonNull
  public final FrameLayout activityCardControllerAnchor;

  /**
   * A RelativeLayout child found below the root, so it is a separate view from rootView even
   * though both have the same type.
   */
  @NonNull
  public final RelativeLayout activityCardCover;

  /**
   * A MediaImageView from the shared base widget package. If a view with this id exists but is of
   * another type, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MediaImageView activityCardCoverImage;

  @NonNull
  public final VideoView activityCardCoverVideo;

  @NonNull
  public final TextView activityCardInterestCount;

  @NonNull
  public final TextView activityCardPrice;

  @NonNull
  public final TextView activityCardTitle;

  private CardViewActivityItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activityCardAddress, @NonNull LinearLayout activityCardBadgeContainer,
      @NonNull FrameLayout activityCardControllerAnchor, @NonNull RelativeLayout activityCardCover,
      @NonNull MediaImageView activityCardCoverImage, @NonNull VideoView activityCardCoverVideo,
      @NonNull TextView activityCardInterestCount, @NonNull TextView activityCardPrice,
      @NonNull TextView activityCardTitle) {
    this.rootView = rootView;
    this.activityCardAddress = activityCardAddress;
    this.activityCardBadgeContainer = activityCardBadgeContainer;
    this.activityCardControllerAnchor = activityCardControllerAnchor;
    this.activityCardCover = activityCardCover;
    this.activityCardCoverImage = activityCardCoverImage;
    this.activityCardCoverVideo = activityCardCoverVideo;
    this.activityCardInterestCount = activityCardInterestCount;
    this.activityCardPrice = activityCardPrice;
    this.activityCardTitle = activityCardTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout params for the root; passing false here keeps the
    // inflater from attaching, so the branch below decides.
    View root = inflater.inflate(R.layout.card_view_activity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewActivityItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // findChildViewById searches below the root, not the root itself, so each id must belong to a
    // descendant. The first failed search leaves its id in id and jumps past the return.
    missingId: {
      id = R.id.activity_card_address;
      TextView activityCardAddress = ViewBindings.findChildViewById(rootView, id);
      if (activityCardAddress == null) {
        break missingId;
      }

      id = R.id.activity_card_badge_container;
      LinearLayout activityCardBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityCardBadgeContainer == null) {
        break missingId;
      }

      id = R.id.activity_card_controller_anchor;
      FrameLayout activityCardControllerAnchor = ViewBindings.findChildViewById(rootView, id);
      if (activityCardControllerAnchor == null) {
        break missingId;
      }

      id = R.id.activity_card_cover;
      RelativeLayout activityCardCover = ViewBindings.findChildViewById(rootView, id);
      if (activityCardCover == null) {
        break missingId;
      }

      id = R.id.activity_card_cover_image;
      MediaImageView activityCardCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (activityCardCoverImage == null) {
        break missingId;
      }

      id = R.id.activity_card_cover_video;
      VideoView activityCardCoverVideo = ViewBindings.findChildViewById(rootView, id);
      if (activityCardCoverVideo == null) {
        break missingId;
      }

      id = R.id.activity_card_interest_count;
      TextView activityCardInterestCount = ViewBindings.findChildViewById(rootView, id);
      if (activityCardInterestCount == null) {
        break missingId;
      }

      id = R.id.activity_card_price;
      TextView activityCardPrice = ViewBindings.findChildViewById(rootView, id);
      if (activityCardPrice == null) {
        break missingId;
      }

      id = R.id.activity_card_title;
      TextView activityCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityCardTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views, so the constructor never receives null.
      return new CardViewActivityItemBinding((RelativeLayout) rootView, activityCardAddress,
          activityCardBadgeContainer, activityCardControllerAnchor, activityCardCover,
          activityCardCoverImage, activityCardCoverVideo, activityCardInterestCount,
          activityCardPrice, activityCardTitle);
    }
    // For example, a layout without the price view ends here with id equal to
    // R.id.activity_card_price, and the exception text gives that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
