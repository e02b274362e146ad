/*
 * Binds the biking-details body layout, whose root is a NestedScrollView, to one final field per
 * required child view: the map area with its error state, fee and usage values with their labels,
 * start and end times, a warning text, and share and report buttons. Callers either go through
 * inflate, which builds the tree and then calls bind, or pass an already inflated root straight to
 * bind. bind resolves each id under the root in a fixed order and builds the instance only when
 * every lookup succeeds. The first null stops the work and throws with that id's resource name.
 */
package com.lorvara.bike.feature.vn.bikingdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lorvara.bike.feature.vn.bikingdetails.R;

public final class ViewVnBikingDetailsBodyBinding implements ViewBinding {
  /**
   * The inflated NestedScrollView; getRoot returns it, and the public scrollView field holds the
   * same object.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout actionRow;

  /**
   * Held as plain View, so only View methods are available on bgFeeValues and bgUsageValues
   * without a further cast.
   */
  @NonNull
  public final View bgFeeValues;

  @NonNull
  public final View bgUsageValues;

  @NonNull
  public final MaterialButton btnReport;

  @NonNull
  public final MaterialButton btnShare;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView defaultMapIcon;

  /**
   * Guideline views are looked up and required like any other child, so a layout without one makes
   * bind throw.
   */
  @NonNull
  public final Guideline guidelineFee;

  @NonNull
  public final Guideline guidelineUsage;

  @NonNull
  public final ImageView ivBrandLogo;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final TextView labelBalance;

  @NonNull
  public final TextView labelBikeId;

  @NonNull
  public final TextView labelDistance;

  @NonNull
  public final TextView labelPass;

  @NonNull
  public final TextView labelPayAsYouGo;

  @NonNull
  public final TextView labelToken;

  @NonNull
  public final TextView labelTotal;

  @NonNull
  public final TextView labelUsageTime;

  @NonNull
  public final MaterialCardView mapCard;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final LinearLayout mapErrorContainer;

  @NonNull
  public final TextView mapErrorText;

  /**
   * Holds the MapView reference only; nothing in this class forwards activity or fragment
   * lifecycle calls to it, so whoever owns the binding has to do that for the map to render.
   */
  @NonNull
  public final MapView mapView;

  /**
   * Same object as rootView, because bind fills it by casting the root instead of searching for an
   * id.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvBalanceDeductionValue;

  @NonNull
  public final TextView tvBikeIdValue;

  @NonNull
  public final TextView tvChargingPriority;

  @NonNull
  public final TextView tvDistanceValue;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvEndTimeLabel;

  @NonNull
  public final TextView tvFeeMode;

  @NonNull
  public final TextView tvPassValue;

  @NonNull
  public final TextView tvPayAsYouGoValue;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStartTimeLabel;

  @NonNull
  public final TextView tvTokenDeductionValue;

  @NonNull
  public final TextView tvTotalPaidValue;

  @NonNull
  public final TextView tvUsageTimeValue;

  @NonNull
  public final TextView tvWarning;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private ViewVnBikingDetailsBodyBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout actionRow, @NonNull View bgFeeValues, @NonNull View bgUsageValues,
      @NonNull MaterialButton btnReport, @NonNull MaterialButton btnShare,
      @NonNull LinearLayout contentContainer, @NonNull ImageView defaultMapIcon,
      @NonNull Guideline guidelineFee, @NonNull Guideline guidelineUsage,
      @NonNull ImageView ivBrandLogo, @NonNull ImageView ivSuccess, @NonNull TextView labelBalance,
      @NonNull TextView labelBikeId, @NonNull TextView labelDistance, @NonNull TextView labelPass,
      @NonNull TextView labelPayAsYouGo, @NonNull TextView labelToken,
      @NonNull TextView labelTotal, @NonNull TextView labelUsageTime,
      @NonNull MaterialCardView mapCard, @NonNull FrameLayout mapContainer,
      @NonNull LinearLayout mapErrorContainer, @NonNull TextView mapErrorText,
      @NonNull MapView mapView, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvBalanceDeductionValue, @NonNull TextView tvBikeIdValue,
      @NonNull TextView tvChargingPriority, @NonNull TextView tvDistanceValue,
      @NonNull TextView tvEndTime, @NonNull TextView tvEndTimeLabel, @NonNull TextView tvFeeMode,
      @NonNull TextView tvPassValue, @NonNull TextView tvPayAsYouGoValue,
      @NonNull TextView tvStartTime, @NonNull TextView tvStartTimeLabel,
      @NonNull TextView tvTokenDeductionValue, @NonNull TextView tvTotalPaidValue,
      @NonNull TextView tvUsageTimeValue, @NonNull TextView tvWarning) {
    // Stores references only; the views stay part of the tree rooted at rootView.
    this.rootView = rootView;
    this.actionRow = actionRow;
    this.bgFeeValues = bgFeeValues;
    this.bgUsageValues = bgUsageValues;
    this.btnReport = btnReport;
    this.btnShare = btnShare;
    this.contentContainer = contentContainer;
    this.defaultMapIcon = defaultMapIcon;
    this.guidelineFee = guidelineFee;
    this.guidelineUsage = guidelineUsage;
    this.ivBrandLogo = ivBrandLogo;
    this.ivSuccess = ivSuccess;
    this.labelBalance = labelBalance;
    this.labelBikeId = labelBikeId;
    this.labelDistance = labelDistance;
    this.labelPass = labelPass;
    this.labelPayAsYouGo = labelPayAsYouGo;
    this.labelToken = labelToken;
    this.labelTotal = labelTotal;
    this.labelUsageTime = labelUsageTime;
    this.mapCard = mapCard;
    this.mapContainer = mapContainer;
    this.mapErrorContainer = mapErrorContainer;
    this.mapErrorText = mapErrorText;
    this.mapView = mapView;
    this.scrollView = scrollView;
    this.tvBalanceDeductionValue = tvBalanceDeductionValue;
    this.tvBikeIdValue = tvBikeIdValue;
    this.tvChargingPriority = tvChargingPriority;
    this.tvDistanceValue = tvDistanceValue;
    this.tvEndTime = tvEndTime;
    this.tvEndTimeLabel = tvEndTimeLabel;
    this.tvFeeMode = tvFeeMode;
    this.tvPassValue = tvPassValue;
    this.tvPayAsYouGoValue = tvPayAsYouGoValue;
    this.tvStartTime = tvStartTime;
    this.tvStartTimeLabel = tvStartTimeLabel;
    this.tvTokenDeductionValue = tvTokenDeductionValue;
    this.tvTotalPaidValue = tvTotalPaidValue;
    this.tvUsageTimeValue = tvUsageTimeValue;
    this.tvWarning = tvWarning;
  }

  /**
   * Narrows ViewBinding's View return type to NestedScrollView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVnBikingDetailsBodyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no parent layout params are applied to the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVnBikingDetailsBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off even when the caller asks to attach, because inflate would
    // otherwise return the parent rather than the layout root that bind needs; the root is then
    // added by hand, and parent must be non-null in that case or addView throws.
    View root = inflater.inflate(R.layout.view_vn_biking_details_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated view, but the root must be a NestedScrollView whose subtree holds every
   * required id.
   */
  @NonNull
  public static ViewVnBikingDetailsBodyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each lookup is an exit point: a null result breaks out of the labeled block with id still
    // holding the failed lookup, skipping all later lookups and the constructor.
    missingId: {
      id = R.id.actionRow;
      // findChildViewById is generic and searches within the root's children; its result is cast
      // to the declared type, so an id attached to a different view class throws
      // ClassCastException here instead of reaching the missing-id path.
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.bgFeeValues;
      View bgFeeValues = ViewBindings.findChildViewById(rootView, id);
      if (bgFeeValues == null) {
        break missingId;
      }

      id = R.id.bgUsageValues;
      View bgUsageValues = ViewBindings.findChildViewById(rootView, id);
      if (bgUsageValues == null) {
        break missingId;
      }

      id = R.id.btnReport;
      MaterialButton btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnShare;
      MaterialButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.defaultMapIcon;
      ImageView defaultMapIcon = ViewBindings.findChildViewById(rootView, id);
      if (defaultMapIcon == null) {
        break missingId;
      }

      id = R.id.guidelineFee;
      Guideline guidelineFee = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFee == null) {
        break missingId;
      }

      id = R.id.guidelineUsage;
      Guideline guidelineUsage = ViewBindings.findChildViewById(rootView, id);
      if (guidelineUsage == null) {
        break missingId;
      }

      id = R.id.ivBrandLogo;
      ImageView ivBrandLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBrandLogo == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.labelBalance;
      TextView labelBalance = ViewBindings.findChildViewById(rootView, id);
      if (labelBalance == null) {
        break missingId;
      }

      id = R.id.labelBikeId;
      TextView labelBikeId = ViewBindings.findChildViewById(rootView, id);
      if (labelBikeId == null) {
        break missingId;
      }

      id = R.id.labelDistance;
      TextView labelDistance = ViewBindings.findChildViewById(rootView, id);
      if (labelDistance == null) {
        break missingId;
      }

      id = R.id.labelPass;
      TextView labelPass = ViewBindings.findChildViewById(rootView, id);
      if (labelPass == null) {
        break missingId;
      }

      id = R.id.labelPayAsYouGo;
      TextView labelPayAsYouGo = ViewBindings.findChildViewById(rootView, id);
      if (labelPayAsYouGo == null) {
        break missingId;
      }

      id = R.id.labelToken;
      TextView labelToken = ViewBindings.findChildViewById(rootView, id);
      if (labelToken == null) {
        break missingId;
      }

      id = R.id.labelTotal;
      TextView labelTotal = ViewBindings.findChildViewById(rootView, id);
      if (labelTotal == null) {
        break missingId;
      }

      id = R.id.labelUsageTime;
      TextView labelUsageTime = ViewBindings.findChildViewById(rootView, id);
      if (labelUsageTime == null) {
        break missingId;
      }

      // The map views from mapCard through mapView are all required, including the error container
      // and its text, so the layout must contain both the map and its error state at once.
      id = R.id.mapCard;
      MaterialCardView mapCard = ViewBindings.findChildViewById(rootView, id);
      if (mapCard == null) {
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

      // This step neither searches nor updates id, because the root itself is the scroll view; a
      // root of another type fails here with ClassCastException, not with the missing-id message.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.tvBalanceDeductionValue;
      TextView tvBalanceDeductionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceDeductionValue == null) {
        break missingId;
      }

      id = R.id.tvBikeIdValue;
      TextView tvBikeIdValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBikeIdValue == null) {
        break missingId;
      }

      id = R.id.tvChargingPriority;
      TextView tvChargingPriority = ViewBindings.findChildViewById(rootView, id);
      if (tvChargingPriority == null) {
        break missingId;
      }

      id = R.id.tvDistanceValue;
      TextView tvDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceValue == null) {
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

      id = R.id.tvFeeMode;
      TextView tvFeeMode = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeMode == null) {
        break missingId;
      }

      id = R.id.tvPassValue;
      TextView tvPassValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPassValue == null) {
        break missingId;
      }

      id = R.id.tvPayAsYouGoValue;
      TextView tvPayAsYouGoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPayAsYouGoValue == null) {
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

      id = R.id.tvTokenDeductionValue;
      TextView tvTokenDeductionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTokenDeductionValue == null) {
        break missingId;
      }

      id = R.id.tvTotalPaidValue;
      TextView tvTotalPaidValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPaidValue == null) {
        break missingId;
      }

      id = R.id.tvUsageTimeValue;
      TextView tvUsageTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageTimeValue == null) {
        break missingId;
      }

      // Last lookup; once it passes, every field is known to be non-null and the constructor call
      // below cannot fall into the missing-id path.
      id = R.id.tvWarning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as scrollView, so both fields point at one view.
      return new ViewVnBikingDetailsBodyBinding((NestedScrollView) rootView, actionRow, bgFeeValues,
          bgUsageValues, btnReport, btnShare, contentContainer, defaultMapIcon, guidelineFee,
          guidelineUsage, ivBrandLogo, ivSuccess, labelBalance, labelBikeId, labelDistance,
          labelPass, labelPayAsYouGo, labelToken, labelTotal, labelUsageTime, mapCard, mapContainer,
          mapErrorContainer, mapErrorText, mapView, scrollView, tvBalanceDeductionValue,
          tvBikeIdValue, tvChargingPriority, tvDistanceValue, tvEndTime, tvEndTimeLabel, tvFeeMode,
          tvPassValue, tvPayAsYouGoValue, tvStartTime, tvStartTimeLabel, tvTokenDeductionValue,
          tvTotalPaidValue, tvUsageTimeValue, tvWarning);
    }
    // Reached only through a break, with id naming the first absent view in lookup order;
    // getResourceName turns it into a full resource name, for example one ending in id/tvWarning
    // when only tvWarning is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with a null field, and only the first
    // missing view is reported even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
