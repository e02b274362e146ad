/*
 * Binds the activity detail screen's layout. inflate loads activity_activity_detail and passes its
 * root to bind, which resolves ten views by id in a fixed order and stores them with the
 * ConstraintLayout root. The content area is wrapped in its own ContentActivityDetailBinding, so
 * callers reach its inner views through that nested binding rather than through a raw View.
 * Lookups stop at the first missing id, which becomes a NullPointerException naming that id, and
 * nothing is bound partially.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorvara.base.ui.widget.MediaImageView;
import com.lorvara.bike.R;

public final class ActivityActivityDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout activityDetailBadgeContainer;

  public final LinearLayout activityDetailBottomNavContainer;

  /**
   * Holds a binding object rather than a View; its root is the view found under
   * activity_detail_content.
   */
  public final ContentActivityDetailBinding activityDetailContent;

  public final TextView activityDetailCouponEarn;

  public final RelativeLayout activityDetailCover;

  public final MediaImageView activityDetailCoverImage;

  public final VideoView activityDetailCoverVideo;

  public final AppBarLayout appBarActivityDetail;

  public final Toolbar toolbarActivityDetail;

  public final CollapsingToolbarLayout toolbarLayoutActivityDetail;

  private ActivityActivityDetailBinding(ConstraintLayout rootView,
      LinearLayout activityDetailBadgeContainer,
      LinearLayout activityDetailBottomNavContainer,
      ContentActivityDetailBinding activityDetailContent,
      TextView activityDetailCouponEarn, RelativeLayout activityDetailCover,
      MediaImageView activityDetailCoverImage, VideoView activityDetailCoverVideo,
      AppBarLayout appBarActivityDetail, Toolbar toolbarActivityDetail,
      CollapsingToolbarLayout toolbarLayoutActivityDetail) {
    this.rootView = rootView;
    this.activityDetailBadgeContainer = activityDetailBadgeContainer;
    this.activityDetailBottomNavContainer = activityDetailBottomNavContainer;
    this.activityDetailContent = activityDetailContent;
    this.activityDetailCouponEarn = activityDetailCouponEarn;
    this.activityDetailCover = activityDetailCover;
    this.activityDetailCoverImage = activityDetailCoverImage;
    this.activityDetailCoverVideo = activityDetailCoverVideo;
    this.appBarActivityDetail = appBarActivityDetail;
    this.toolbarActivityDetail = toolbarActivityDetail;
    this.toolbarLayoutActivityDetail = toolbarLayoutActivityDetail;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates without a parent, so the root gets no parent-derived layout parameters
   * and is not attached anywhere.
   */
  public static ActivityActivityDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly. The view is added to parent afterwards only when
   * attachToParent is true, which then requires a non-null parent, and bind runs after that step
   * either way.
   */
  public static ActivityActivityDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityActivityDetailBinding bind(View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below while id
    // keeps the value being searched for, so the message reports exactly the first missing view.
    missingId: {
      id = R.id.activity_detail_badge_container;
      LinearLayout activityDetailBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailBadgeContainer == null) {
        break missingId;
      }

      id = R.id.activity_detail_bottom_nav_container;
      LinearLayout activityDetailBottomNavContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailBottomNavContainer == null) {
        break missingId;
      }

      id = R.id.activity_detail_content;
      // Looked up as a plain View and checked for null before it is handed to
      // ContentActivityDetailBinding.bind, so that bind never receives null. The check also gives
      // the same missing-id message as the other views.
      View activityDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailContent == null) {
        break missingId;
      }
      ContentActivityDetailBinding binding_activityDetailContent = ContentActivityDetailBinding.bind(activityDetailContent);

      id = R.id.activity_detail_coupon_earn;
      TextView activityDetailCouponEarn = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailCouponEarn == null) {
        break missingId;
      }

      id = R.id.activity_detail_cover;
      RelativeLayout activityDetailCover = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailCover == null) {
        break missingId;
      }

      id = R.id.activity_detail_cover_image;
      MediaImageView activityDetailCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailCoverImage == null) {
        break missingId;
      }

      id = R.id.activity_detail_cover_video;
      VideoView activityDetailCoverVideo = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailCoverVideo == null) {
        break missingId;
      }

      id = R.id.app_bar_activity_detail;
      AppBarLayout appBarActivityDetail = ViewBindings.findChildViewById(rootView, id);
      if (appBarActivityDetail == null) {
        break missingId;
      }

      id = R.id.toolbar_activity_detail;
      Toolbar toolbarActivityDetail = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActivityDetail == null) {
        break missingId;
      }

      id = R.id.toolbar_layout_activity_detail;
      CollapsingToolbarLayout toolbarLayoutActivityDetail = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayoutActivityDetail == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityActivityDetailBinding((ConstraintLayout) rootView,
          activityDetailBadgeContainer, activityDetailBottomNavContainer,
          binding_activityDetailContent, activityDetailCouponEarn, activityDetailCover,
          activityDetailCoverImage, activityDetailCoverVideo, appBarActivityDetail,
          toolbarActivityDetail, toolbarLayoutActivityDetail);
    }
    // getResourceName converts the numeric value held in id into its readable resource name. For
    // example, it ends in id/app_bar_activity_detail if the app bar was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
