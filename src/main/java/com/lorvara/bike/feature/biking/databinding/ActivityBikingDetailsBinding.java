/*
 * Binds the activity_biking_details layout: inflate builds the view tree and hands its root to
 * bind, which resolves 24 child views by id into final fields. Lookups run in a fixed order and
 * stop at the first id that is not found, throwing with that id's resource name, so any instance
 * that is returned has every field set. The object only holds references into one view tree;
 * callers reach the views through the public fields and getRoot.
 */
package com.lorvara.bike.feature.biking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.lorvara.bike.feature.biking.R;

public final class ActivityBikingDetailsBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the view it receives; a root of another type fails
   * at that cast with a ClassCastException, after all lookups have passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomActionsContainer;

  @NonNull
  public final Button btnFinish;

  /**
   * Typed TextView, so the view carrying the btnReport id must be a TextView or a subclass of it,
   * or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final TextView btnReport;

  @NonNull
  public final ImageButton btnShareIcon;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView defaultMapIcon;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final LinearLayout mapErrorContainer;

  @NonNull
  public final TextView mapErrorText;

  /**
   * A Google Maps MapView; the binding forwards no activity lifecycle calls to it, so the host
   * must do that for the map to render.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvConsumption;

  @NonNull
  public final TextView tvConsumptionLabel;

  @NonNull
  public final TextView tvCouponOffer;

  @NonNull
  public final TextView tvCouponOfferLabel;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistanceLabel;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvDurationLabel;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvEndTimeLabel;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStartTimeLabel;

  @NonNull
  public final TextView tvWarning;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ActivityBikingDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomActionsContainer, @NonNull Button btnFinish,
      @NonNull TextView btnReport, @NonNull ImageButton btnShareIcon,
      @NonNull ConstraintLayout contentContainer, @NonNull ImageView defaultMapIcon,
      @NonNull FrameLayout mapContainer, @NonNull LinearLayout mapErrorContainer,
      @NonNull TextView mapErrorText, @NonNull MapView mapView, @NonNull Toolbar toolbar,
      @NonNull TextView tvConsumption, @NonNull TextView tvConsumptionLabel,
      @NonNull TextView tvCouponOffer, @NonNull TextView tvCouponOfferLabel,
      @NonNull TextView tvDistance, @NonNull TextView tvDistanceLabel, @NonNull TextView tvDuration,
      @NonNull TextView tvDurationLabel, @NonNull TextView tvEndTime,
      @NonNull TextView tvEndTimeLabel, @NonNull TextView tvStartTime,
      @NonNull TextView tvStartTimeLabel, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.bottomActionsContainer = bottomActionsContainer;
    this.btnFinish = btnFinish;
    this.btnReport = btnReport;
    this.btnShareIcon = btnShareIcon;
    this.contentContainer = contentContainer;
    this.defaultMapIcon = defaultMapIcon;
    this.mapContainer = mapContainer;
    this.mapErrorContainer = mapErrorContainer;
    this.mapErrorText = mapErrorText;
    this.mapView = mapView;
    this.toolbar = toolbar;
    this.tvConsumption = tvConsumption;
    this.tvConsumptionLabel = tvConsumptionLabel;
    this.tvCouponOffer = tvCouponOffer;
    this.tvCouponOfferLabel = tvCouponOfferLabel;
    this.tvDistance = tvDistance;
    this.tvDistanceLabel = tvDistanceLabel;
    this.tvDuration = tvDuration;
    this.tvDurationLabel = tvDurationLabel;
    this.tvEndTime = tvEndTime;
    this.tvEndTimeLabel = tvEndTimeLabel;
    this.tvStartTime = tvStartTime;
    this.tvStartTimeLabel = tvStartTimeLabel;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityBikingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater builds no LayoutParams for the root from its
    // layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBikingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand means the returned view is the layout's own
    // root, not the parent that inflate returns when attaching, which bind needs for its cast.
    View root = inflater.inflate(R.layout.activity_biking_details, parent, false);
    // parent must be non-null when attachToParent is true, else addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBikingDetailsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break the error path knows which view was missing.
    int id;
    // Labeled block: every failed lookup breaks out to the error path below, while passing all 24
    // checks returns from inside the block.
    missingId: {
      id = R.id.bottomActionsContainer;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself; a rootView that is not a ViewGroup makes this first lookup fail.
      LinearLayout bottomActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionsContainer == null) {
        break missingId;
      }

      // Each check overwrites id before its lookup, so id names the latest view tried.
      id = R.id.btnFinish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btnReport;
      TextView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnShareIcon;
      ImageButton btnShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnShareIcon == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.defaultMapIcon;
      ImageView defaultMapIcon = ViewBindings.findChildViewById(rootView, id);
      if (defaultMapIcon == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapErrorContainer;
      LinearLayout mapErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapErrorContainer == null) {
        break missingId;
      }

      id = R.id.mapErrorText;
      TextView mapErrorText = ViewBindings.findChildViewById(rootView, id);
      if (mapErrorText == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvConsumption;
      TextView tvConsumption = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumption == null) {
        break missingId;
      }

      id = R.id.tvConsumptionLabel;
      TextView tvConsumptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumptionLabel == null) {
        break missingId;
      }

      // Example: if the layout lacks tvCouponOffer, the first thirteen lookups succeed, id becomes
      // R.id.tvCouponOffer, findChildViewById returns null, and the break skips the other ten
      // lookups straight to the error.
      id = R.id.tvCouponOffer;
      TextView tvCouponOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponOffer == null) {
        break missingId;
      }

      id = R.id.tvCouponOfferLabel;
      TextView tvCouponOfferLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponOfferLabel == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDistanceLabel;
      TextView tvDistanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceLabel == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvDurationLabel;
      TextView tvDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationLabel == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvEndTimeLabel;
      TextView tvEndTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvStartTimeLabel;
      TextView tvStartTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeLabel == null) {
        break missingId;
      }

      // Last lookup; if it passes, every field of the binding has a view.
      id = R.id.tvWarning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // Reached only when all 24 lookups found a view; arguments must follow the private
      // constructor's parameter order, and the cast of rootView happens here, after the checks.
      return new ActivityBikingDetailsBinding((ConstraintLayout) rootView, bottomActionsContainer,
          btnFinish, btnReport, btnShareIcon, contentContainer, defaultMapIcon, mapContainer,
          mapErrorContainer, mapErrorText, mapView, toolbar, tvConsumption, tvConsumptionLabel,
          tvCouponOffer, tvCouponOfferLabel, tvDistance, tvDistanceLabel, tvDuration, tvDurationLabel,
          tvEndTime, tvEndTimeLabel, tvStartTime, tvStartTimeLabel, tvWarning);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry for a readable
    // message; it throws Resources.NotFoundException if those resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, rather than returning a binding with null fields, is what lets every field be
    // declared @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
