/*
 * Binds the power-bank station info card: a MaterialCardView root with eleven required views,
 * namely three buttons, two images and six text fields. inflate builds the view tree and passes
 * its root to bind, which looks up each child by ID, stops at the first one not found and throws
 * with its resource name. All references are final once built, so callers read the fields directly
 * and never see a null view.
 */
package com.lorvara.bike.feature.vn.bikemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lorvara.bike.feature.vn.bikemap.R;

/**
 * Holds a reference to each view with an ID in the layout_vn_powerbank_station_info_card layout.
 */
public final class LayoutVnPowerbankStationInfoCardBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Declared as a plain ImageButton, unlike the two MaterialButton fields; the generic lookup in
   * bind casts on assignment, so the layout must put a compatible view under this ID.
   */
  @NonNull
  public final ImageButton btnPowerbankDirection;

  @NonNull
  public final MaterialButton btnPowerbankFee;

  @NonNull
  public final MaterialButton btnPowerbankRentNow;

  @NonNull
  public final ImageView ivPowerbankCardClose;

  @NonNull
  public final ImageView ivPowerbankStationLogo;

  @NonNull
  public final TextView tvPowerbankRentCount;

  @NonNull
  public final TextView tvPowerbankReturnCount;

  @NonNull
  public final TextView tvPowerbankStationAddress;

  @NonNull
  public final TextView tvPowerbankStationHours;

  @NonNull
  public final TextView tvPowerbankStationTitle;

  @NonNull
  public final TextView tvPowerbankStationUpdated;

  /**
   * Private; its arguments arrive from bind in the same order as the lookups.
   */
  private LayoutVnPowerbankStationInfoCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnPowerbankDirection, @NonNull MaterialButton btnPowerbankFee,
      @NonNull MaterialButton btnPowerbankRentNow, @NonNull ImageView ivPowerbankCardClose,
      @NonNull ImageView ivPowerbankStationLogo, @NonNull TextView tvPowerbankRentCount,
      @NonNull TextView tvPowerbankReturnCount, @NonNull TextView tvPowerbankStationAddress,
      @NonNull TextView tvPowerbankStationHours, @NonNull TextView tvPowerbankStationTitle,
      @NonNull TextView tvPowerbankStationUpdated) {
    this.rootView = rootView;
    this.btnPowerbankDirection = btnPowerbankDirection;
    this.btnPowerbankFee = btnPowerbankFee;
    this.btnPowerbankRentNow = btnPowerbankRentNow;
    this.ivPowerbankCardClose = ivPowerbankCardClose;
    this.ivPowerbankStationLogo = ivPowerbankStationLogo;
    this.tvPowerbankRentCount = tvPowerbankRentCount;
    this.tvPowerbankReturnCount = tvPowerbankReturnCount;
    this.tvPowerbankStationAddress = tvPowerbankStationAddress;
    this.tvPowerbankStationHours = tvPowerbankStationHours;
    this.tvPowerbankStationTitle = tvPowerbankStationTitle;
    this.tvPowerbankStationUpdated = tvPowerbankStationUpdated;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVnPowerbankStationInfoCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the caller positions the returned card.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVnPowerbankStationInfoCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false here so the inflater returns the card root for bind; the
    // parent argument still shapes layout params.
    View root = inflater.inflate(R.layout.layout_vn_powerbank_station_info_card, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVnPowerbankStationInfoCardBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // The labeled block gives one exit for every failed lookup; id is reassigned before each
    // search so the error path below knows which view failed.
    missingId: {
      // Views are resolved in alphabetical order of ID name; if both tv_powerbank_rent_count and
      // tv_powerbank_station_hours are missing, the message names tv_powerbank_rent_count.
      id = R.id.btn_powerbank_direction;
      ImageButton btnPowerbankDirection = ViewBindings.findChildViewById(rootView, id);
      if (btnPowerbankDirection == null) {
        break missingId;
      }

      id = R.id.btn_powerbank_fee;
      MaterialButton btnPowerbankFee = ViewBindings.findChildViewById(rootView, id);
      if (btnPowerbankFee == null) {
        break missingId;
      }

      id = R.id.btn_powerbank_rent_now;
      MaterialButton btnPowerbankRentNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPowerbankRentNow == null) {
        break missingId;
      }

      id = R.id.iv_powerbank_card_close;
      ImageView ivPowerbankCardClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerbankCardClose == null) {
        break missingId;
      }

      id = R.id.iv_powerbank_station_logo;
      ImageView ivPowerbankStationLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerbankStationLogo == null) {
        break missingId;
      }

      id = R.id.tv_powerbank_rent_count;
      TextView tvPowerbankRentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerbankRentCount == null) {
        break missingId;
      }

      id = R.id.tv_powerbank_return_count;
      TextView tvPowerbankReturnCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerbankReturnCount == null) {
        break missingId;
      }

      id = R.id.tv_powerbank_station_address;
      TextView tvPowerbankStationAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerbankStationAddress == null) {
        break missingId;
      }

      id = R.id.tv_powerbank_station_hours;
      TextView tvPowerbankStationHours = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerbankStationHours == null) {
        break missingId;
      }

      id = R.id.tv_powerbank_station_title;
      TextView tvPowerbankStationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerbankStationTitle == null) {
        break missingId;
      }

      id = R.id.tv_powerbank_station_updated;
      TextView tvPowerbankStationUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerbankStationUpdated == null) {
        break missingId;
      }

      // Every lookup passed; the cast requires the layout root to be a MaterialCardView.
      return new LayoutVnPowerbankStationInfoCardBinding((MaterialCardView) rootView,
          btnPowerbankDirection, btnPowerbankFee, btnPowerbankRentNow, ivPowerbankCardClose,
          ivPowerbankStationLogo, tvPowerbankRentCount, tvPowerbankReturnCount,
          tvPowerbankStationAddress, tvPowerbankStationHours, tvPowerbankStationTitle,
          tvPowerbankStationUpdated);
    }
    // Builds the readable package:type/entry name for id, so the exception text ends with
    // something like id/btn_powerbank_fee.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
