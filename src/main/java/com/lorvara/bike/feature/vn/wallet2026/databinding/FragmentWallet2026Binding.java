/*
 * Binds the wallet screen layout to 28 typed view references under a ConstraintLayout root:
 * buttons, cards, text views, containers, a progress bar, a RecyclerView, a scroll view and a
 * toolbar. The inflate overloads build the view tree and hand it to bind. bind looks up every id
 * in a fixed order, breaks out at the first absent one, and otherwise passes all 28 views to the
 * private constructor. Every field is therefore non-null and final once an instance exists. A
 * missing view ends binding with a NullPointerException that names the id. No listener, adapter or
 * text is set here; the class only holds references.
 */
package com.lorvara.bike.feature.vn.wallet2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lorvara.bike.feature.vn.wallet2026.R;

public final class FragmentWallet2026Binding implements ViewBinding {
  /**
   * getRoot returns this typed as ConstraintLayout, so callers can use ConstraintLayout methods
   * without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPassBuyNow;

  @NonNull
  public final MaterialButton btnPendingChargePayNow;

  @NonNull
  public final MaterialButton btnPurchaseRideToken;

  @NonNull
  public final MaterialButton btnTopUpBalance;

  @NonNull
  public final MaterialCardView cardPass;

  @NonNull
  public final MaterialCardView cardPendingCharge;

  @NonNull
  public final MaterialCardView cardRideToken1;

  @NonNull
  public final MaterialCardView cardRideToken2;

  @NonNull
  public final LinearLayout fixedHeaderArea;

  /**
   * Typed as plain View, so any view class carrying header_bg satisfies the lookup in bind.
   */
  @NonNull
  public final View headerBg;

  @NonNull
  public final MaterialCardView itemBalance;

  @NonNull
  public final MaterialCardView itemCoupon;

  @NonNull
  public final MaterialCardView itemRideToken;

  @NonNull
  public final MaterialCardView itemSavedCard;

  @NonNull
  public final MaterialCardView itemTransaction;

  @NonNull
  public final LinearLayout menuItems;

  @NonNull
  public final LinearLayout passEmptyState;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only the reference is held; this class attaches no adapter or layout manager to it.
   */
  @NonNull
  public final RecyclerView rvPassTrack;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final LinearLayout sectionWalletCards;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvCouponHint;

  @NonNull
  public final TextView tvPendingChargeAmount;

  @NonNull
  public final TextView tvRideTokenBalance1;

  @NonNull
  public final TextView tvRideTokenBalance2;

  @NonNull
  public final TextView tvRideTokenExpiry1;

  @NonNull
  public final TextView tvRideTokenExpiry2;

  /**
   * Private and called only from bind after all 28 lookups succeed, which is why each parameter
   * can be marked NonNull. Many parameters share a type, such as the MaterialCardView and TextView
   * runs, so a swapped argument would still compile. The call in bind must list them in exactly
   * this order.
   */
  private FragmentWallet2026Binding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPassBuyNow, @NonNull MaterialButton btnPendingChargePayNow,
      @NonNull MaterialButton btnPurchaseRideToken, @NonNull MaterialButton btnTopUpBalance,
      @NonNull MaterialCardView cardPass, @NonNull MaterialCardView cardPendingCharge,
      @NonNull MaterialCardView cardRideToken1, @NonNull MaterialCardView cardRideToken2,
      @NonNull LinearLayout fixedHeaderArea, @NonNull View headerBg,
      @NonNull MaterialCardView itemBalance, @NonNull MaterialCardView itemCoupon,
      @NonNull MaterialCardView itemRideToken, @NonNull MaterialCardView itemSavedCard,
      @NonNull MaterialCardView itemTransaction, @NonNull LinearLayout menuItems,
      @NonNull LinearLayout passEmptyState, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvPassTrack, @NonNull NestedScrollView scrollContent,
      @NonNull LinearLayout sectionWalletCards, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvCouponHint, @NonNull TextView tvPendingChargeAmount,
      @NonNull TextView tvRideTokenBalance1, @NonNull TextView tvRideTokenBalance2,
      @NonNull TextView tvRideTokenExpiry1, @NonNull TextView tvRideTokenExpiry2) {
    this.rootView = rootView;
    this.btnPassBuyNow = btnPassBuyNow;
    this.btnPendingChargePayNow = btnPendingChargePayNow;
    this.btnPurchaseRideToken = btnPurchaseRideToken;
    this.btnTopUpBalance = btnTopUpBalance;
    this.cardPass = cardPass;
    this.cardPendingCharge = cardPendingCharge;
    this.cardRideToken1 = cardRideToken1;
    this.cardRideToken2 = cardRideToken2;
    this.fixedHeaderArea = fixedHeaderArea;
    this.headerBg = headerBg;
    this.itemBalance = itemBalance;
    this.itemCoupon = itemCoupon;
    this.itemRideToken = itemRideToken;
    this.itemSavedCard = itemSavedCard;
    this.itemTransaction = itemTransaction;
    this.menuItems = menuItems;
    this.passEmptyState = passEmptyState;
    this.progressBar = progressBar;
    this.rvPassTrack = rvPassTrack;
    this.scrollContent = scrollContent;
    this.sectionWalletCards = sectionWalletCards;
    this.toolbar = toolbar;
    this.tvCouponHint = tvCouponHint;
    this.tvPendingChargeAmount = tvPendingChargeAmount;
    this.tvRideTokenBalance1 = tvRideTokenBalance1;
    this.tvRideTokenBalance2 = tvRideTokenBalance2;
    this.tvRideTokenExpiry1 = tvRideTokenExpiry1;
    this.tvRideTokenExpiry2 = tvRideTokenExpiry2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWallet2026Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallet2026Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for the root from it.
    // Attachment is always false here and happens below only when asked. With attachToParent true
    // the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_wallet2026, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so the root is already in its parent when the lookups
    // run; the lookups search only below the root either way.
    return bind(root);
  }

  @NonNull
  public static FragmentWallet2026Binding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, from btn_pass_buy_now to
      // tv_ride_token_expiry_2. When several views are missing, the exception names whichever
      // comes first in this sequence.
      id = R.id.btn_pass_buy_now;
      // The result type is inferred from this variable. A view that has this id but another class
      // raises ClassCastException at this assignment instead of returning null.
      MaterialButton btnPassBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPassBuyNow == null) {
        break missingId;
      }

      id = R.id.btn_pending_charge_pay_now;
      MaterialButton btnPendingChargePayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPendingChargePayNow == null) {
        break missingId;
      }

      id = R.id.btn_purchase_ride_token;
      MaterialButton btnPurchaseRideToken = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseRideToken == null) {
        break missingId;
      }

      id = R.id.btn_top_up_balance;
      MaterialButton btnTopUpBalance = ViewBindings.findChildViewById(rootView, id);
      if (btnTopUpBalance == null) {
        break missingId;
      }

      id = R.id.card_pass;
      MaterialCardView cardPass = ViewBindings.findChildViewById(rootView, id);
      if (cardPass == null) {
        break missingId;
      }

      id = R.id.card_pending_charge;
      MaterialCardView cardPendingCharge = ViewBindings.findChildViewById(rootView, id);
      if (cardPendingCharge == null) {
        break missingId;
      }

      id = R.id.card_ride_token_1;
      MaterialCardView cardRideToken1 = ViewBindings.findChildViewById(rootView, id);
      if (cardRideToken1 == null) {
        break missingId;
      }

      id = R.id.card_ride_token_2;
      MaterialCardView cardRideToken2 = ViewBindings.findChildViewById(rootView, id);
      if (cardRideToken2 == null) {
        break missingId;
      }

      id = R.id.fixed_header_area;
      LinearLayout fixedHeaderArea = ViewBindings.findChildViewById(rootView, id);
      if (fixedHeaderArea == null) {
        break missingId;
      }

      id = R.id.header_bg;
      // Declared as View, so this lookup fails only when header_bg is absent, never for a class
      // mismatch.
      View headerBg = ViewBindings.findChildViewById(rootView, id);
      if (headerBg == null) {
        break missingId;
      }

      id = R.id.item_balance;
      MaterialCardView itemBalance = ViewBindings.findChildViewById(rootView, id);
      if (itemBalance == null) {
        break missingId;
      }

      id = R.id.item_coupon;
      MaterialCardView itemCoupon = ViewBindings.findChildViewById(rootView, id);
      if (itemCoupon == null) {
        break missingId;
      }

      id = R.id.item_ride_token;
      MaterialCardView itemRideToken = ViewBindings.findChildViewById(rootView, id);
      if (itemRideToken == null) {
        break missingId;
      }

      id = R.id.item_saved_card;
      MaterialCardView itemSavedCard = ViewBindings.findChildViewById(rootView, id);
      if (itemSavedCard == null) {
        break missingId;
      }

      id = R.id.item_transaction;
      MaterialCardView itemTransaction = ViewBindings.findChildViewById(rootView, id);
      if (itemTransaction == null) {
        break missingId;
      }

      id = R.id.menu_items;
      LinearLayout menuItems = ViewBindings.findChildViewById(rootView, id);
      if (menuItems == null) {
        break missingId;
      }

      id = R.id.pass_empty_state;
      LinearLayout passEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (passEmptyState == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_pass_track;
      // Held only as a reference; setting up its adapter and layout manager is left outside this
      // class.
      RecyclerView rvPassTrack = ViewBindings.findChildViewById(rootView, id);
      if (rvPassTrack == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      // Looked up by id like the rest, so a view nested inside the scroll view is still found from
      // the root.
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.section_wallet_cards;
      LinearLayout sectionWalletCards = ViewBindings.findChildViewById(rootView, id);
      if (sectionWalletCards == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_coupon_hint;
      TextView tvCouponHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponHint == null) {
        break missingId;
      }

      id = R.id.tv_pending_charge_amount;
      TextView tvPendingChargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingChargeAmount == null) {
        break missingId;
      }

      id = R.id.tv_ride_token_balance_1;
      TextView tvRideTokenBalance1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRideTokenBalance1 == null) {
        break missingId;
      }

      id = R.id.tv_ride_token_balance_2;
      TextView tvRideTokenBalance2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRideTokenBalance2 == null) {
        break missingId;
      }

      id = R.id.tv_ride_token_expiry_1;
      TextView tvRideTokenExpiry1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRideTokenExpiry1 == null) {
        break missingId;
      }

      id = R.id.tv_ride_token_expiry_2;
      TextView tvRideTokenExpiry2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRideTokenExpiry2 == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's ConstraintLayout root; any other view raises
      // ClassCastException. All 28 views plus the root go to the constructor in its declared
      // order.
      return new FragmentWallet2026Binding((ConstraintLayout) rootView, btnPassBuyNow,
          btnPendingChargePayNow, btnPurchaseRideToken, btnTopUpBalance, cardPass,
          cardPendingCharge, cardRideToken1, cardRideToken2, fixedHeaderArea, headerBg,
          itemBalance, itemCoupon, itemRideToken, itemSavedCard, itemTransaction, menuItems,
          passEmptyState, progressBar, rvPassTrack, scrollContent, sectionWalletCards, toolbar,
          tvCouponHint, tvPendingChargeAmount, tvRideTokenBalance1, tvRideTokenBalance2,
          tvRideTokenExpiry1, tvRideTokenExpiry2);
    }
    // Reached only through a break, so id still holds the failed lookup. For example, if
    // card_pending_charge is absent while the four buttons and card_pass were found, the message
    // ends with the resource name in the package:id/card_pending_charge form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
