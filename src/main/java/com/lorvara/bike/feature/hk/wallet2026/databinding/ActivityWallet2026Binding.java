/*
 * Holds direct references to the views of the wallet screen layout, so callers reach them without
 * repeated lookups. A caller gets an instance from one of the inflate methods, which inflate
 * R.layout.activity_wallet2026 and hand the root to bind. A caller can also call bind directly on
 * a view tree that is already inflated. bind looks up each required id under the root in a fixed
 * order. It either builds the binding with every reference filled or throws, naming the first id
 * it could not find. After that the binding keeps no other state, and the caller must attach or
 * set as content the root from getRoot unless inflate was asked to attach it.
 */
package com.lorvara.bike.feature.hk.wallet2026.databinding;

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
import com.lorvara.bike.feature.hk.wallet2026.R;

public final class ActivityWallet2026Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as ConstraintLayout because bind
   * casts the passed root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor. The NonNull mark holds
   * because bind throws before construction if any lookup returns null, so no field is ever left
   * empty.
   */
  @NonNull
  public final MaterialButton btnPassBuyNow;

  @NonNull
  public final MaterialButton btnPendingChargePayNow;

  @NonNull
  public final MaterialButton btnPurchaseRideToken;

  @NonNull
  public final MaterialButton btnTopUpBalance;

  @NonNull
  public final MaterialCardView cardAeonPromoBanner;

  @NonNull
  public final MaterialCardView cardPass;

  @NonNull
  public final MaterialCardView cardPendingCharge;

  /**
   * Each numbered ride token card has a balance text view and an expiry text view with the same
   * number suffix. This class keeps them as separate fields and does not link them, so callers
   * must pair them by that suffix.
   */
  @NonNull
  public final MaterialCardView cardRideToken1;

  @NonNull
  public final MaterialCardView cardRideToken2;

  @NonNull
  public final LinearLayout fixedHeaderArea;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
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
   * Bound only as a RecyclerView: bind sets no adapter or layout manager, so the caller must
   * supply both before any items appear.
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
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Many parameters share a type, nine of them MaterialCardView alone. A swapped argument in the
   * call at the end of bind would therefore still compile but put the wrong view in a field.
   */
  private ActivityWallet2026Binding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPassBuyNow, @NonNull MaterialButton btnPendingChargePayNow,
      @NonNull MaterialButton btnPurchaseRideToken, @NonNull MaterialButton btnTopUpBalance,
      @NonNull MaterialCardView cardAeonPromoBanner, @NonNull MaterialCardView cardPass,
      @NonNull MaterialCardView cardPendingCharge, @NonNull MaterialCardView cardRideToken1,
      @NonNull MaterialCardView cardRideToken2, @NonNull LinearLayout fixedHeaderArea,
      @NonNull View headerBg, @NonNull MaterialCardView itemBalance,
      @NonNull MaterialCardView itemCoupon, @NonNull MaterialCardView itemRideToken,
      @NonNull MaterialCardView itemSavedCard, @NonNull MaterialCardView itemTransaction,
      @NonNull LinearLayout menuItems, @NonNull LinearLayout passEmptyState,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvPassTrack,
      @NonNull NestedScrollView scrollContent, @NonNull LinearLayout sectionWalletCards,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvCouponHint,
      @NonNull TextView tvPendingChargeAmount, @NonNull TextView tvRideTokenBalance1,
      @NonNull TextView tvRideTokenBalance2, @NonNull TextView tvRideTokenExpiry1,
      @NonNull TextView tvRideTokenExpiry2) {
    this.rootView = rootView;
    this.btnPassBuyNow = btnPassBuyNow;
    this.btnPendingChargePayNow = btnPendingChargePayNow;
    this.btnPurchaseRideToken = btnPurchaseRideToken;
    this.btnTopUpBalance = btnTopUpBalance;
    this.cardAeonPromoBanner = cardAeonPromoBanner;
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

  /**
   * Returns the same root instance on every call. This is the view to pass to setContentView or to
   * add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root's layout attributes get no parent to build
   * LayoutParams from. The caller must attach the root itself, for example through
   * setContentView(getRoot()).
   */
  @NonNull
  public static ActivityWallet2026Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build LayoutParams for the root. Attach is
   * always false here, so LayoutInflater returns the layout root itself rather than the parent,
   * and bind receives the real root.
   */
  @NonNull
  public static ActivityWallet2026Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wallet2026, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    // With a null parent this line fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required id under rootView in the order listed. When several ids are missing,
   * the error names the first one in that order, for example btn_pass_buy_now before toolbar. The
   * passed view must be the layout's root, whose top element is a ConstraintLayout.
   */
  @NonNull
  public static ActivityWallet2026Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_pass_buy_now;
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

      id = R.id.card_aeon_promo_banner;
      MaterialCardView cardAeonPromoBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardAeonPromoBanner == null) {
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

      // Ids such as progress_bar and toolbar are also used by the wallet record layout, so both
      // bindings read the same R.id values. Each lookup searches only under the rootView it was
      // given, so the two screens do not collide.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_pass_track;
      RecyclerView rvPassTrack = ViewBindings.findChildViewById(rootView, id);
      if (rvPassTrack == null) {
        break missingId;
      }

      id = R.id.scroll_content;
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

      // Reached only when all 29 lookups returned non-null. The cast of rootView happens here,
      // last, so a root of the wrong type fails with ClassCastException only after every id was
      // found.
      return new ActivityWallet2026Binding((ConstraintLayout) rootView, btnPassBuyNow,
          btnPendingChargePayNow, btnPurchaseRideToken, btnTopUpBalance, cardAeonPromoBanner,
          cardPass, cardPendingCharge, cardRideToken1, cardRideToken2, fixedHeaderArea, headerBg,
          itemBalance, itemCoupon, itemRideToken, itemSavedCard, itemTransaction, menuItems,
          passEmptyState, progressBar, rvPassTrack, scrollContent, sectionWalletCards, toolbar,
          tvCouponHint, tvPendingChargeAmount, tvRideTokenBalance1, tvRideTokenBalance2,
          tvRideTokenExpiry1, tvRideTokenExpiry2);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows the id as named in the layout. If these resources do not know the id, this call throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException even though nothing was dereferenced, so a
    // caller that catches by type must catch that class. No binding object is created when this
    // path runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
