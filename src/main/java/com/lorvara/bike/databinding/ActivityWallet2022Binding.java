/*
 * Binds the views of the activity_wallet_2022 layout to typed final fields, so callers reach them
 * without repeated lookups. Callers get an instance from inflate, which inflates the layout and
 * passes its root to bind, or by calling bind directly on a root that is already inflated. bind
 * resolves each required id in a fixed order. The first id it cannot find ends the search and
 * raises a NullPointerException naming that id. A finished instance only holds references: it
 * creates no views and keeps no other state.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.R;

/**
 * Holds one reference per required view, plus the root. Every field is final and is set once in
 * the private constructor, so the views an instance exposes never change after bind returns.
 */
public final class ActivityWallet2022Binding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and exposed through getRoot with the
   * CoordinatorLayout type rather than as a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ConstraintLayout balance;

  @NonNull
  public final TextView balanceAmount;

  @NonNull
  public final TextView balanceDollarSign;

  @NonNull
  public final ConstraintLayout bikeTicket;

  @NonNull
  public final TextView bikeTicketAmount;

  @NonNull
  public final TextView bikeTicketExpiryDate;

  @NonNull
  public final TextView bikeTicketExpiryTime;

  @NonNull
  public final Button btnAddCreditCard;

  @NonNull
  public final Button btnBuyBikeTicket;

  @NonNull
  public final ConstraintLayout btnCouponList;

  @NonNull
  public final ConstraintLayout btnCreditCardList;

  @NonNull
  public final Button btnRedeemCoupon;

  @NonNull
  public final ConstraintLayout btnTopUpRecordList;

  @NonNull
  public final LinearLayout freeRideExpiryContainer;

  @NonNull
  public final TextView freeRidePackageName;

  @NonNull
  public final ConstraintLayout freeRidePass;

  @NonNull
  public final TextView freeRidePassDayCount;

  @NonNull
  public final TextView freeRidePassExpiryLabel;

  @NonNull
  public final TextView freeRidePassExpiryValue;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView iconFwdBikeTicket;

  @NonNull
  public final ConstraintLayout otherProperties;

  @NonNull
  public final LinearLayout properties;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so the only way to build an instance is through bind, which has already null-checked
   * every argument. The argument order must match the call in bind exactly: several neighbouring
   * parameters share a type, and a swap would still compile.
   */
  private ActivityWallet2022Binding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ConstraintLayout balance,
      @NonNull TextView balanceAmount, @NonNull TextView balanceDollarSign,
      @NonNull ConstraintLayout bikeTicket, @NonNull TextView bikeTicketAmount,
      @NonNull TextView bikeTicketExpiryDate, @NonNull TextView bikeTicketExpiryTime,
      @NonNull Button btnAddCreditCard, @NonNull Button btnBuyBikeTicket,
      @NonNull ConstraintLayout btnCouponList, @NonNull ConstraintLayout btnCreditCardList,
      @NonNull Button btnRedeemCoupon, @NonNull ConstraintLayout btnTopUpRecordList,
      @NonNull LinearLayout freeRideExpiryContainer, @NonNull TextView freeRidePackageName,
      @NonNull ConstraintLayout freeRidePass, @NonNull TextView freeRidePassDayCount,
      @NonNull TextView freeRidePassExpiryLabel, @NonNull TextView freeRidePassExpiryValue,
      @NonNull Guideline guideline, @NonNull ImageView iconFwdBikeTicket,
      @NonNull ConstraintLayout otherProperties, @NonNull LinearLayout properties,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.balance = balance;
    this.balanceAmount = balanceAmount;
    this.balanceDollarSign = balanceDollarSign;
    this.bikeTicket = bikeTicket;
    this.bikeTicketAmount = bikeTicketAmount;
    this.bikeTicketExpiryDate = bikeTicketExpiryDate;
    this.bikeTicketExpiryTime = bikeTicketExpiryTime;
    this.btnAddCreditCard = btnAddCreditCard;
    this.btnBuyBikeTicket = btnBuyBikeTicket;
    this.btnCouponList = btnCouponList;
    this.btnCreditCardList = btnCreditCardList;
    this.btnRedeemCoupon = btnRedeemCoupon;
    this.btnTopUpRecordList = btnTopUpRecordList;
    this.freeRideExpiryContainer = freeRideExpiryContainer;
    this.freeRidePackageName = freeRidePackageName;
    this.freeRidePass = freeRidePass;
    this.freeRidePassDayCount = freeRidePassDayCount;
    this.freeRidePassExpiryLabel = freeRidePassExpiryLabel;
    this.freeRidePassExpiryValue = freeRidePassExpiryValue;
    this.guideline = guideline;
    this.iconFwdBikeTicket = iconFwdBikeTicket;
    this.otherProperties = otherProperties;
    this.properties = properties;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same view bind was given, narrowed to CoordinatorLayout. This is the view a caller
   * shows or attaches, since the public fields are only its descendants.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is neither attached nor given layout params by a
   * parent; the caller must attach it.
   */
  @NonNull
  public static ActivityWallet2022Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallet2022Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when the caller asks to attach. LayoutInflater would
    // otherwise return the parent, but bind needs the layout's own root to search its children and
    // cast it to CoordinatorLayout.
    View root = inflater.inflate(R.layout.activity_wallet_2022, parent, false);
    // Attaching is done by hand after inflation. A true flag with a null parent throws a
    // NullPointerException here, so callers passing true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called directly on a root already inflated from this layout. The root must be a
   * CoordinatorLayout and must contain every required id, or bind throws.
   */
  @NonNull
  public static ActivityWallet2022Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still holding the failing resource id. The label and the String variable after the block
    // share a name, but Java keeps labels and variables in separate namespaces.
    missingId: {
      // id is set before each lookup so that, on a break, it names the view just searched for.
      // ViewBindings.findChildViewById searches within rootView's children, not rootView itself,
      // and returns null when nothing matches.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.balance;
      ConstraintLayout balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balance_amount;
      TextView balanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (balanceAmount == null) {
        break missingId;
      }

      id = R.id.balance_dollar_sign;
      TextView balanceDollarSign = ViewBindings.findChildViewById(rootView, id);
      if (balanceDollarSign == null) {
        break missingId;
      }

      id = R.id.bike_ticket;
      ConstraintLayout bikeTicket = ViewBindings.findChildViewById(rootView, id);
      if (bikeTicket == null) {
        break missingId;
      }

      id = R.id.bike_ticket_amount;
      TextView bikeTicketAmount = ViewBindings.findChildViewById(rootView, id);
      if (bikeTicketAmount == null) {
        break missingId;
      }

      id = R.id.bike_ticket_expiry_date;
      TextView bikeTicketExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (bikeTicketExpiryDate == null) {
        break missingId;
      }

      // Example: if the layout has appbar through bike_ticket_expiry_date but lacks
      // bike_ticket_expiry_time, this check breaks with id equal to R.id.bike_ticket_expiry_time,
      // and no later view is looked up.
      id = R.id.bike_ticket_expiry_time;
      TextView bikeTicketExpiryTime = ViewBindings.findChildViewById(rootView, id);
      if (bikeTicketExpiryTime == null) {
        break missingId;
      }

      id = R.id.btn_add_credit_card;
      Button btnAddCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCreditCard == null) {
        break missingId;
      }

      id = R.id.btn_buy_bike_ticket;
      Button btnBuyBikeTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyBikeTicket == null) {
        break missingId;
      }

      id = R.id.btn_coupon_list;
      ConstraintLayout btnCouponList = ViewBindings.findChildViewById(rootView, id);
      if (btnCouponList == null) {
        break missingId;
      }

      id = R.id.btn_credit_card_list;
      ConstraintLayout btnCreditCardList = ViewBindings.findChildViewById(rootView, id);
      if (btnCreditCardList == null) {
        break missingId;
      }

      id = R.id.btn_redeem_coupon;
      Button btnRedeemCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeemCoupon == null) {
        break missingId;
      }

      id = R.id.btn_top_up_record_list;
      ConstraintLayout btnTopUpRecordList = ViewBindings.findChildViewById(rootView, id);
      if (btnTopUpRecordList == null) {
        break missingId;
      }

      id = R.id.free_ride_expiry_container;
      LinearLayout freeRideExpiryContainer = ViewBindings.findChildViewById(rootView, id);
      if (freeRideExpiryContainer == null) {
        break missingId;
      }

      id = R.id.free_ride_package_name;
      TextView freeRidePackageName = ViewBindings.findChildViewById(rootView, id);
      if (freeRidePackageName == null) {
        break missingId;
      }

      id = R.id.free_ride_pass;
      ConstraintLayout freeRidePass = ViewBindings.findChildViewById(rootView, id);
      if (freeRidePass == null) {
        break missingId;
      }

      id = R.id.free_ride_pass_day_count;
      TextView freeRidePassDayCount = ViewBindings.findChildViewById(rootView, id);
      if (freeRidePassDayCount == null) {
        break missingId;
      }

      id = R.id.free_ride_pass_expiry_label;
      TextView freeRidePassExpiryLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeRidePassExpiryLabel == null) {
        break missingId;
      }

      id = R.id.free_ride_pass_expiry_value;
      TextView freeRidePassExpiryValue = ViewBindings.findChildViewById(rootView, id);
      if (freeRidePassExpiryValue == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.icon_fwd_bike_ticket;
      ImageView iconFwdBikeTicket = ViewBindings.findChildViewById(rootView, id);
      if (iconFwdBikeTicket == null) {
        break missingId;
      }

      id = R.id.other_properties;
      ConstraintLayout otherProperties = ViewBindings.findChildViewById(rootView, id);
      if (otherProperties == null) {
        break missingId;
      }

      id = R.id.properties;
      LinearLayout properties = ViewBindings.findChildViewById(rootView, id);
      if (properties == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeed. The cast throws ClassCastException if the root
      // is not a CoordinatorLayout, even though every child was found.
      return new ActivityWallet2022Binding((CoordinatorLayout) rootView, appbar, balance,
          balanceAmount, balanceDollarSign, bikeTicket, bikeTicketAmount, bikeTicketExpiryDate,
          bikeTicketExpiryTime, btnAddCreditCard, btnBuyBikeTicket, btnCouponList,
          btnCreditCardList, btnRedeemCoupon, btnTopUpRecordList, freeRideExpiryContainer,
          freeRidePackageName, freeRidePass, freeRidePassDayCount, freeRidePassExpiryLabel,
          freeRidePassExpiryValue, guideline, iconFwdBikeTicket, otherProperties, properties,
          toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry form, such as
    // com.lorvara.bike:id/bike_ticket_expiry_time, so the message names the layout entry rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller never receives a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
