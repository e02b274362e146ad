/*
 * Binds the activity_finish_biking layout to typed fields: a button, a toolbar, five text views,
 * and the containers and rows that hold wallet data. Both inflate overloads build the view tree
 * and pass its root to bind. bind looks up each required child by id in a fixed order. It either
 * builds the holder or throws, naming the first absent view. All twelve child fields and the root
 * are final and set once in the private constructor, so a returned instance never has a missing
 * view.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ActivityFinishBikingBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts it to RelativeLayout only after all twelve lookups pass,
   * so a layout root of another type fails there with ClassCastException rather than with the
   * missing-view message.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFinishBiking;

  @NonNull
  public final LinearLayout llFinishBikingWalletDataContainer;

  @NonNull
  public final RelativeLayout rlFinishBikingDataContainer;

  @NonNull
  public final RelativeLayout rlFinishWalletBalanceRow;

  @NonNull
  public final RelativeLayout rlFinishWalletCouponRow;

  @NonNull
  public final RelativeLayout rlFinishWalletDayPassRow;

  @NonNull
  public final Toolbar toolbarFinishBiking;

  @NonNull
  public final TextView tvFinishBikingFee;

  @NonNull
  public final TextView tvFinishTotalTime;

  @NonNull
  public final TextView tvFinishWalletDayPassExpiryDate;

  @NonNull
  public final TextView tvFinishWalletFreeCardCount;

  @NonNull
  public final TextView tvFinishWalletRemain;

  /**
   * Private so that bind is the only way in, and bind calls it only after every lookup returned a
   * non-null view.
   */
  private ActivityFinishBikingBinding(@NonNull RelativeLayout rootView, @NonNull Button btnFinishBiking,
      @NonNull LinearLayout llFinishBikingWalletDataContainer,
      @NonNull RelativeLayout rlFinishBikingDataContainer,
      @NonNull RelativeLayout rlFinishWalletBalanceRow,
      @NonNull RelativeLayout rlFinishWalletCouponRow,
      @NonNull RelativeLayout rlFinishWalletDayPassRow, @NonNull Toolbar toolbarFinishBiking,
      @NonNull TextView tvFinishBikingFee, @NonNull TextView tvFinishTotalTime,
      @NonNull TextView tvFinishWalletDayPassExpiryDate,
      @NonNull TextView tvFinishWalletFreeCardCount, @NonNull TextView tvFinishWalletRemain) {
    this.rootView = rootView;
    this.btnFinishBiking = btnFinishBiking;
    this.llFinishBikingWalletDataContainer = llFinishBikingWalletDataContainer;
    this.rlFinishBikingDataContainer = rlFinishBikingDataContainer;
    this.rlFinishWalletBalanceRow = rlFinishWalletBalanceRow;
    this.rlFinishWalletCouponRow = rlFinishWalletCouponRow;
    this.rlFinishWalletDayPassRow = rlFinishWalletDayPassRow;
    this.toolbarFinishBiking = toolbarFinishBiking;
    this.tvFinishBikingFee = tvFinishBikingFee;
    this.tvFinishTotalTime = tvFinishTotalTime;
    this.tvFinishWalletDayPassExpiryDate = tvFinishWalletDayPassExpiryDate;
    this.tvFinishWalletFreeCardCount = tvFinishWalletFreeCardCount;
    this.tvFinishWalletRemain = tvFinishWalletRemain;
  }

  /**
   * Returns the view bind received, not any of the child fields. The caller attaches this object
   * to a window or parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, and nothing is
   * attached. The caller must place the returned root itself.
   */
  @NonNull
  public static ActivityFinishBikingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinishBikingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true the inflater would return the
    // parent instead of the layout's own root. bind needs that root. Passing parent still lets the
    // inflater give the root layout params that fit that container.
    View root = inflater.inflate(R.layout.activity_finish_biking, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFinishBikingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Lookups follow field order and stop at the first null. If both the button and the toolbar
    // are absent, id still holds R.id.btn_finish_biking, and only that view is reported.
    missingId: {
      id = R.id.btn_finish_biking;
      // findChildViewById returns the view typed by the variable it is assigned to. A view with
      // this id that is not a Button fails that assignment with ClassCastException instead of
      // being reported as missing.
      Button btnFinishBiking = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishBiking == null) {
        break missingId;
      }

      id = R.id.ll_finish_biking_wallet_data_container;
      LinearLayout llFinishBikingWalletDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFinishBikingWalletDataContainer == null) {
        break missingId;
      }

      id = R.id.rl_finish_biking_data_container;
      RelativeLayout rlFinishBikingDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlFinishBikingDataContainer == null) {
        break missingId;
      }

      id = R.id.rl_finish_wallet_balance_row;
      RelativeLayout rlFinishWalletBalanceRow = ViewBindings.findChildViewById(rootView, id);
      if (rlFinishWalletBalanceRow == null) {
        break missingId;
      }

      id = R.id.rl_finish_wallet_coupon_row;
      RelativeLayout rlFinishWalletCouponRow = ViewBindings.findChildViewById(rootView, id);
      if (rlFinishWalletCouponRow == null) {
        break missingId;
      }

      id = R.id.rl_finish_wallet_day_pass_row;
      RelativeLayout rlFinishWalletDayPassRow = ViewBindings.findChildViewById(rootView, id);
      if (rlFinishWalletDayPassRow == null) {
        break missingId;
      }

      id = R.id.toolbar_finish_biking;
      Toolbar toolbarFinishBiking = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFinishBiking == null) {
        break missingId;
      }

      id = R.id.tv_finish_biking_fee;
      TextView tvFinishBikingFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishBikingFee == null) {
        break missingId;
      }

      id = R.id.tv_finish_total_time;
      TextView tvFinishTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_finish_wallet_day_pass_expiry_date;
      TextView tvFinishWalletDayPassExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishWalletDayPassExpiryDate == null) {
        break missingId;
      }

      id = R.id.tv_finish_wallet_free_card_count;
      TextView tvFinishWalletFreeCardCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishWalletFreeCardCount == null) {
        break missingId;
      }

      id = R.id.tv_finish_wallet_remain;
      TextView tvFinishWalletRemain = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishWalletRemain == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found their views. The RelativeLayout cast on the
      // root is the one step left that can fail.
      return new ActivityFinishBikingBinding((RelativeLayout) rootView, btnFinishBiking,
          llFinishBikingWalletDataContainer, rlFinishBikingDataContainer,
          rlFinishWalletBalanceRow, rlFinishWalletCouponRow, rlFinishWalletDayPassRow,
          toolbarFinishBiking, tvFinishBikingFee, tvFinishTotalTime,
          tvFinishWalletDayPassExpiryDate, tvFinishWalletFreeCardCount, tvFinishWalletRemain);
    }
    // Turns the numeric id into its resource name, such as
    // "com.lorvara.bike:id/tv_finish_total_time", so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException rather than a resource exception, with the full resource
    // name after the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
