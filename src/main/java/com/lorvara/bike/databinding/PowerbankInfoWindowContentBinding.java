/*
 * Holds references to the ten child views of the powerbank info window content layout, which has a
 * CardView root. Callers get an instance from inflate, which inflates the layout without attaching
 * it in the inflater call and then passes the root to bind. They can also call bind directly on an
 * inflated root. bind checks each required id in a fixed order and throws a NullPointerException
 * naming the first absent one. Only when all ten are present does it cast the root and build the
 * object, whose final fields then stay fixed.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class PowerbankInfoWindowContentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as LinearLayout rather than a button widget, so a layout that declares btn_fee as
   * another view type fails in bind with ClassCastException; the same holds for btnRentNow.
   */
  @NonNull
  public final LinearLayout btnFee;

  @NonNull
  public final ImageButton btnNavigate;

  @NonNull
  public final LinearLayout btnRentNow;

  @NonNull
  public final ImageView ivPowerbankIcon;

  @NonNull
  public final ImageView ivRentIcon;

  @NonNull
  public final ImageView ivReturnIcon;

  @NonNull
  public final TextView tvPowerbankDeviceName;

  @NonNull
  public final TextView tvPowerbankTitle;

  @NonNull
  public final TextView tvRentCount;

  @NonNull
  public final TextView tvReturnCount;

  /**
   * Private; the only caller is bind, which has already verified that every argument is non-null.
   */
  private PowerbankInfoWindowContentBinding(@NonNull CardView rootView,
      @NonNull LinearLayout btnFee, @NonNull ImageButton btnNavigate,
      @NonNull LinearLayout btnRentNow, @NonNull ImageView ivPowerbankIcon,
      @NonNull ImageView ivRentIcon, @NonNull ImageView ivReturnIcon,
      @NonNull TextView tvPowerbankDeviceName, @NonNull TextView tvPowerbankTitle,
      @NonNull TextView tvRentCount, @NonNull TextView tvReturnCount) {
    this.rootView = rootView;
    this.btnFee = btnFee;
    this.btnNavigate = btnNavigate;
    this.btnRentNow = btnRentNow;
    this.ivPowerbankIcon = ivPowerbankIcon;
    this.ivRentIcon = ivRentIcon;
    this.ivReturnIcon = ivReturnIcon;
    this.tvPowerbankDeviceName = tvPowerbankDeviceName;
    this.tvPowerbankTitle = tvPowerbankTitle;
    this.tvRentCount = tvRentCount;
    this.tvReturnCount = tvReturnCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PowerbankInfoWindowContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowerbankInfoWindowContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout's own root because attachToRoot is false; passing parent
    // still supplies it for the inflater's layout params.
    View root = inflater.inflate(R.layout.powerbank_info_window_content, parent, false);
    // parent must not be null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowerbankInfoWindowContentBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and is reported below.
    int id;
    // Lookups run in field order and stop at the first failure, so at most one missing id is
    // reported even when several are absent.
    missingId: {
      id = R.id.btn_fee;
      // Null when no descendant of the root carries btn_fee, which makes the break report btn_fee.
      LinearLayout btnFee = ViewBindings.findChildViewById(rootView, id);
      if (btnFee == null) {
        break missingId;
      }

      id = R.id.btn_navigate;
      ImageButton btnNavigate = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigate == null) {
        break missingId;
      }

      id = R.id.btn_rent_now;
      LinearLayout btnRentNow = ViewBindings.findChildViewById(rootView, id);
      if (btnRentNow == null) {
        break missingId;
      }

      id = R.id.iv_powerbank_icon;
      ImageView ivPowerbankIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerbankIcon == null) {
        break missingId;
      }

      id = R.id.iv_rent_icon;
      ImageView ivRentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRentIcon == null) {
        break missingId;
      }

      id = R.id.iv_return_icon;
      ImageView ivReturnIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReturnIcon == null) {
        break missingId;
      }

      id = R.id.tv_powerbank_device_name;
      TextView tvPowerbankDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerbankDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_powerbank_title;
      TextView tvPowerbankTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerbankTitle == null) {
        break missingId;
      }

      id = R.id.tv_rent_count;
      TextView tvRentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRentCount == null) {
        break missingId;
      }

      id = R.id.tv_return_count;
      TextView tvReturnCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnCount == null) {
        break missingId;
      }

      // All ten children exist at this point; the root cast is the last step that can fail.
      return new PowerbankInfoWindowContentBinding((CardView) rootView, btnFee, btnNavigate,
          btnRentNow, ivPowerbankIcon, ivRentIcon, ivReturnIcon, tvPowerbankDeviceName,
          tvPowerbankTitle, tvRentCount, tvReturnCount);
    }
    // getResourceName turns the numeric id into its package-qualified name, for example the one
    // for tv_return_count when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
