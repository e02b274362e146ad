/*
 * Binds the views of the shared_geopark_info_card layout, whose root is a CardView, to ten typed
 * final fields. inflate builds the view tree and passes its root to bind. bind looks up every
 * child by ID in a fixed order and constructs the binding only when all ten are found. The first
 * absent ID stops the lookups and is named in a NullPointerException, so a returned binding never
 * has a null field.
 */
package com.lorvara.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.assets.R;

/**
 * Fields fall into three LinearLayout containers, three ImageViews and four TextViews; callers set
 * content through them after binding.
 */
public final class SharedGeoparkInfoCardBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a CardView, the type bind casts the root to.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout badgeGeoparkAvailability;

  @NonNull
  public final LinearLayout badgeGeoparkParkingSpot;

  @NonNull
  public final LinearLayout bannerGeoparkHint;

  @NonNull
  public final ImageView ivGeoparkCardClose;

  @NonNull
  public final ImageView ivGeoparkHintIcon;

  @NonNull
  public final ImageView ivGeoparkImage;

  /**
   * Bound only as a TextView; the count text shown in it is set by callers, not here.
   */
  @NonNull
  public final TextView tvGeoparkAvailabilityCount;

  @NonNull
  public final TextView tvGeoparkHint;

  @NonNull
  public final TextView tvGeoparkParkingSpotCount;

  @NonNull
  public final TextView tvGeoparkTitle;

  private SharedGeoparkInfoCardBinding(@NonNull CardView rootView,
      @NonNull LinearLayout badgeGeoparkAvailability,
      @NonNull LinearLayout badgeGeoparkParkingSpot, @NonNull LinearLayout bannerGeoparkHint,
      @NonNull ImageView ivGeoparkCardClose, @NonNull ImageView ivGeoparkHintIcon,
      @NonNull ImageView ivGeoparkImage, @NonNull TextView tvGeoparkAvailabilityCount,
      @NonNull TextView tvGeoparkHint, @NonNull TextView tvGeoparkParkingSpotCount,
      @NonNull TextView tvGeoparkTitle) {
    this.rootView = rootView;
    this.badgeGeoparkAvailability = badgeGeoparkAvailability;
    this.badgeGeoparkParkingSpot = badgeGeoparkParkingSpot;
    this.bannerGeoparkHint = bannerGeoparkHint;
    this.ivGeoparkCardClose = ivGeoparkCardClose;
    this.ivGeoparkHintIcon = ivGeoparkHintIcon;
    this.ivGeoparkImage = ivGeoparkImage;
    this.tvGeoparkAvailabilityCount = tvGeoparkAvailabilityCount;
    this.tvGeoparkHint = tvGeoparkHint;
    this.tvGeoparkParkingSpotCount = tvGeoparkParkingSpotCount;
    this.tvGeoparkTitle = tvGeoparkTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedGeoparkInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedGeoparkInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the CardView root comes back for bind; attachToParent true requires
    // a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.shared_geopark_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedGeoparkInfoCardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups run in the order below, and each break goes straight to the throw with id set to the
    // failing lookup. If the two badges are found but banner_geopark_hint is not, id is
    // R.id.banner_geopark_hint and later views are never checked.
    missingId: {
      id = R.id.badge_geopark_availability;
      LinearLayout badgeGeoparkAvailability = ViewBindings.findChildViewById(rootView, id);
      if (badgeGeoparkAvailability == null) {
        break missingId;
      }

      id = R.id.badge_geopark_parking_spot;
      LinearLayout badgeGeoparkParkingSpot = ViewBindings.findChildViewById(rootView, id);
      if (badgeGeoparkParkingSpot == null) {
        break missingId;
      }

      id = R.id.banner_geopark_hint;
      LinearLayout bannerGeoparkHint = ViewBindings.findChildViewById(rootView, id);
      if (bannerGeoparkHint == null) {
        break missingId;
      }

      id = R.id.iv_geopark_card_close;
      ImageView ivGeoparkCardClose = ViewBindings.findChildViewById(rootView, id);
      if (ivGeoparkCardClose == null) {
        break missingId;
      }

      id = R.id.iv_geopark_hint_icon;
      ImageView ivGeoparkHintIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGeoparkHintIcon == null) {
        break missingId;
      }

      id = R.id.iv_geopark_image;
      ImageView ivGeoparkImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGeoparkImage == null) {
        break missingId;
      }

      id = R.id.tv_geopark_availability_count;
      TextView tvGeoparkAvailabilityCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGeoparkAvailabilityCount == null) {
        break missingId;
      }

      id = R.id.tv_geopark_hint;
      TextView tvGeoparkHint = ViewBindings.findChildViewById(rootView, id);
      if (tvGeoparkHint == null) {
        break missingId;
      }

      id = R.id.tv_geopark_parking_spot_count;
      TextView tvGeoparkParkingSpotCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGeoparkParkingSpotCount == null) {
        break missingId;
      }

      id = R.id.tv_geopark_title;
      TextView tvGeoparkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGeoparkTitle == null) {
        break missingId;
      }

      // Argument order must match the private constructor; the cast throws ClassCastException if
      // the layout root is not a CardView.
      return new SharedGeoparkInfoCardBinding((CardView) rootView, badgeGeoparkAvailability,
          badgeGeoparkParkingSpot, bannerGeoparkHint, ivGeoparkCardClose, ivGeoparkHintIcon,
          ivGeoparkImage, tvGeoparkAvailabilityCount, tvGeoparkHint, tvGeoparkParkingSpotCount,
          tvGeoparkTitle);
    }
    // getResourceName gives the package:type/entry form of the failing ID for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
