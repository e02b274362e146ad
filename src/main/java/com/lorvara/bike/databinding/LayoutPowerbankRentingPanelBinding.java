/*
 * Holds references to the three child views of the powerbank renting panel, whose root is a
 * CardView. inflate inflates the layout and always finishes in bind. bind finds each child by id
 * in order, throws a NullPointerException naming the first one that is absent, and otherwise
 * builds an instance whose final fields never change afterwards.
 */
package com.lorvara.bike.databinding;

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

import com.lorvara.bike.R;

public final class LayoutPowerbankRentingPanelBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivPowerbankLightning;

  @NonNull
  public final TextView tvPowerbankDuration;

  @NonNull
  public final TextView tvPowerbankEstimatedFee;

  private LayoutPowerbankRentingPanelBinding(@NonNull CardView rootView,
      @NonNull ImageView ivPowerbankLightning, @NonNull TextView tvPowerbankDuration,
      @NonNull TextView tvPowerbankEstimatedFee) {
    this.rootView = rootView;
    this.ivPowerbankLightning = ivPowerbankLightning;
    this.tvPowerbankDuration = tvPowerbankDuration;
    this.tvPowerbankEstimatedFee = tvPowerbankEstimatedFee;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPowerbankRentingPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPowerbankRentingPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the panel root and not parent; attachment, if
    // requested, is done next and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_powerbank_renting_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPowerbankRentingPanelBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and is reported below.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the missing
    // view; for example, a layout lacking tv_powerbank_duration is reported with that name even
    // though iv_powerbank_lightning was found.
    missingId: {
      id = R.id.iv_powerbank_lightning;
      ImageView ivPowerbankLightning = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerbankLightning == null) {
        break missingId;
      }

      id = R.id.tv_powerbank_duration;
      TextView tvPowerbankDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerbankDuration == null) {
        break missingId;
      }

      id = R.id.tv_powerbank_estimated_fee;
      TextView tvPowerbankEstimatedFee = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerbankEstimatedFee == null) {
        break missingId;
      }

      // The root is cast to CardView only after all three children are found, so a wrong root type
      // surfaces as ClassCastException instead of the missing-view error.
      return new LayoutPowerbankRentingPanelBinding((CardView) rootView, ivPowerbankLightning,
          tvPowerbankDuration, tvPowerbankEstimatedFee);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
