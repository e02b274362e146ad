/*
 * Inflates or wraps a card layout for one powerbank entry and holds typed references to its
 * battery icon, selection border and four text views. Both inflate overloads end in bind. bind
 * looks up every child by id in a fixed order and either builds the holder or throws, naming the
 * first absent id. Callers keep the returned instance and read its public final fields, and
 * getRoot gives the card to place in a container.
 */
package com.lorvara.bike.feature.vn.rental.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.rental.R;

/**
 * Instances come only from bind, since the constructor is private, and every field is set once and
 * never reassigned.
 */
public final class ItemVnMultiRentPowerbankBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView: bind casts the root to CardView and passes it for both,
   * so the layout's root card is exposed publicly under this name.
   */
  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final ImageView ivBatteryIcon;

  @NonNull
  public final View selectionBorder;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPowerbankId;

  @NonNull
  public final TextView tvStartLocation;

  @NonNull
  public final TextView tvStartTime;

  private ItemVnMultiRentPowerbankBinding(@NonNull CardView rootView,
      @NonNull CardView cardContainer, @NonNull ImageView ivBatteryIcon,
      @NonNull View selectionBorder, @NonNull TextView tvDuration, @NonNull TextView tvPowerbankId,
      @NonNull TextView tvStartLocation, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.ivBatteryIcon = ivBatteryIcon;
    this.selectionBorder = selectionBorder;
    this.tvDuration = tvDuration;
    this.tvPowerbankId = tvPowerbankId;
    this.tvStartLocation = tvStartLocation;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVnMultiRentPowerbankBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the card's
    // root layout attributes are not applied until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVnMultiRentPowerbankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the card itself, which bind needs
    // as its root. Attaching happens separately below, and a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_vn_multi_rent_powerbank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVnMultiRentPowerbankBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      // The cast runs before any child lookup, so a root that is not a CardView throws
      // ClassCastException rather than the missing-view error.
      CardView cardContainer = (CardView) rootView;

      id = R.id.iv_battery_icon;
      ImageView ivBatteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBatteryIcon == null) {
        break missingId;
      }

      id = R.id.selection_border;
      View selectionBorder = ViewBindings.findChildViewById(rootView, id);
      if (selectionBorder == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_powerbank_id;
      TextView tvPowerbankId = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerbankId == null) {
        break missingId;
      }

      id = R.id.tv_start_location;
      TextView tvStartLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvStartLocation == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      return new ItemVnMultiRentPowerbankBinding((CardView) rootView, cardContainer, ivBatteryIcon,
          selectionBorder, tvDuration, tvPowerbankId, tvStartLocation, tvStartTime);
    }
    // Only the first absent id in lookup order is reported. If both tv_duration and tv_start_time
    // were missing, the message would name tv_duration, because the search stops at the first
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
