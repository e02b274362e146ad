/*
 * Binds the activity_bind_payment_2026 layout to typed view fields. inflate builds the view tree
 * from the layout resource, can attach it to a parent, and then passes it to bind. bind finds each
 * of 28 required child views by ID and stores them, with the root, in a new instance. If any
 * lookup fails, no instance is built and a NullPointerException names the missing ID. Callers read
 * the views through the public final fields and the root through getRoot. All of them come from
 * one view tree, so a binding stays tied to that tree.
 */
package com.lorvara.bike.feature.hk.wallet2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.hk.wallet2026.R;

public final class ActivityBindPayment2026Binding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. bind casts the root to ConstraintLayout, so the
   * layout's top-level view must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and non-null: the only constructor is private, and bind calls it
   * only after all 28 lookups succeed, so callers need no null checks.
   */
  @NonNull
  public final LinearLayout alipayhkBindContainer;

  @NonNull
  public final LinearLayout bindcardErrorContainer;

  /**
   * The four brand image views and brandIconSingle are separate fields with separate lookups. bind
   * requires each one, so removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final ImageView brandAmex;

  @NonNull
  public final LinearLayout brandBoundContainer;

  @NonNull
  public final ImageView brandIconSingle;

  @NonNull
  public final LinearLayout brandListContainer;

  @NonNull
  public final ImageView brandMastercard;

  @NonNull
  public final ImageView brandUnionpay;

  @NonNull
  public final ImageView brandVisa;

  @NonNull
  public final LinearLayout cardBindContainer;

  @NonNull
  public final TextView cardNumberText;

  @NonNull
  public final LinearLayout feeDetailsAction;

  @NonNull
  public final ImageView ivAlipayhkDefaultCheck;

  @NonNull
  public final ImageView ivAlipayhkLogo;

  @NonNull
  public final ImageView ivCardDefaultCheck;

  @NonNull
  public final ImageView ivCardIcon;

  @NonNull
  public final ImageView ivHelpIcon;

  @NonNull
  public final LinearLayout paymentListContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollContent;

  /**
   * Looked up with R.id.toolbar, the same ID the coupon and card bindings use. Each lookup
   * searches only below its own root, so the shared ID finds the toolbar of this layout.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvAlipayhkBindBadge;

  @NonNull
  public final TextView tvAlipayhkDefaultPill;

  @NonNull
  public final TextView tvAlipayhkTitle;

  @NonNull
  public final TextView tvBindStatusBadge;

  @NonNull
  public final TextView tvCardDefaultPill;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final LinearLayout unboundEmptyContainer;

  /**
   * Private and called only from bind, with arguments in the same positional order as the fields.
   * Many parameters share a type (8 LinearLayout, 10 ImageView, 7 TextView), so swapping two of
   * the same type still compiles but wires a field to the wrong view. Adding a view means adding a
   * field, a parameter, an assignment and a lookup, each in the matching place.
   */
  private ActivityBindPayment2026Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout alipayhkBindContainer, @NonNull LinearLayout bindcardErrorContainer,
      @NonNull ImageView brandAmex, @NonNull LinearLayout brandBoundContainer,
      @NonNull ImageView brandIconSingle, @NonNull LinearLayout brandListContainer,
      @NonNull ImageView brandMastercard, @NonNull ImageView brandUnionpay,
      @NonNull ImageView brandVisa, @NonNull LinearLayout cardBindContainer,
      @NonNull TextView cardNumberText, @NonNull LinearLayout feeDetailsAction,
      @NonNull ImageView ivAlipayhkDefaultCheck, @NonNull ImageView ivAlipayhkLogo,
      @NonNull ImageView ivCardDefaultCheck, @NonNull ImageView ivCardIcon,
      @NonNull ImageView ivHelpIcon, @NonNull LinearLayout paymentListContainer,
      @NonNull ProgressBar progressBar, @NonNull NestedScrollView scrollContent,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvAlipayhkBindBadge,
      @NonNull TextView tvAlipayhkDefaultPill, @NonNull TextView tvAlipayhkTitle,
      @NonNull TextView tvBindStatusBadge, @NonNull TextView tvCardDefaultPill,
      @NonNull TextView tvCardTitle, @NonNull LinearLayout unboundEmptyContainer) {
    this.rootView = rootView;
    this.alipayhkBindContainer = alipayhkBindContainer;
    this.bindcardErrorContainer = bindcardErrorContainer;
    this.brandAmex = brandAmex;
    this.brandBoundContainer = brandBoundContainer;
    this.brandIconSingle = brandIconSingle;
    this.brandListContainer = brandListContainer;
    this.brandMastercard = brandMastercard;
    this.brandUnionpay = brandUnionpay;
    this.brandVisa = brandVisa;
    this.cardBindContainer = cardBindContainer;
    this.cardNumberText = cardNumberText;
    this.feeDetailsAction = feeDetailsAction;
    this.ivAlipayhkDefaultCheck = ivAlipayhkDefaultCheck;
    this.ivAlipayhkLogo = ivAlipayhkLogo;
    this.ivCardDefaultCheck = ivCardDefaultCheck;
    this.ivCardIcon = ivCardIcon;
    this.ivHelpIcon = ivHelpIcon;
    this.paymentListContainer = paymentListContainer;
    this.progressBar = progressBar;
    this.scrollContent = scrollContent;
    this.toolbar = toolbar;
    this.tvAlipayhkBindBadge = tvAlipayhkBindBadge;
    this.tvAlipayhkDefaultPill = tvAlipayhkDefaultPill;
    this.tvAlipayhkTitle = tvAlipayhkTitle;
    this.tvBindStatusBadge = tvBindStatusBadge;
    this.tvCardDefaultPill = tvCardDefaultPill;
    this.tvCardTitle = tvCardTitle;
    this.unboundEmptyContainer = unboundEmptyContainer;
  }

  /**
   * Returns the same root object that bind received and cast. After inflate(inflater, parent,
   * true) it is already a child of parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false). With no parent, the root gets no layout params
   * from a parent and is left unattached.
   */
  @NonNull
  public static ActivityBindPayment2026Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPayment2026Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling inflate not to attach lets LayoutInflater build the root's
    // layout params from parent. Attaching is done separately below, so one path serves both
    // cases.
    View root = inflater.inflate(R.layout.activity_bind_payment_2026, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPayment2026Binding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // The labeled block makes each failed lookup jump straight to the throw below, with id still
    // set to the ID just tried; a full success reaches the return instead. Example: if brand_amex
    // is absent but the two containers before it exist, the break happens with id ==
    // R.id.brand_amex and the message names that resource.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // this order is reported. Fixing it may bring up the next one on the following run.
      id = R.id.alipayhk_bind_container;
      LinearLayout alipayhkBindContainer = ViewBindings.findChildViewById(rootView, id);
      if (alipayhkBindContainer == null) {
        break missingId;
      }

      id = R.id.bindcard_error_container;
      LinearLayout bindcardErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (bindcardErrorContainer == null) {
        break missingId;
      }

      id = R.id.brand_amex;
      ImageView brandAmex = ViewBindings.findChildViewById(rootView, id);
      if (brandAmex == null) {
        break missingId;
      }

      id = R.id.brand_bound_container;
      LinearLayout brandBoundContainer = ViewBindings.findChildViewById(rootView, id);
      if (brandBoundContainer == null) {
        break missingId;
      }

      id = R.id.brand_icon_single;
      ImageView brandIconSingle = ViewBindings.findChildViewById(rootView, id);
      if (brandIconSingle == null) {
        break missingId;
      }

      id = R.id.brand_list_container;
      LinearLayout brandListContainer = ViewBindings.findChildViewById(rootView, id);
      if (brandListContainer == null) {
        break missingId;
      }

      id = R.id.brand_mastercard;
      ImageView brandMastercard = ViewBindings.findChildViewById(rootView, id);
      if (brandMastercard == null) {
        break missingId;
      }

      id = R.id.brand_unionpay;
      ImageView brandUnionpay = ViewBindings.findChildViewById(rootView, id);
      if (brandUnionpay == null) {
        break missingId;
      }

      id = R.id.brand_visa;
      ImageView brandVisa = ViewBindings.findChildViewById(rootView, id);
      if (brandVisa == null) {
        break missingId;
      }

      id = R.id.card_bind_container;
      LinearLayout cardBindContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardBindContainer == null) {
        break missingId;
      }

      id = R.id.card_number_text;
      TextView cardNumberText = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberText == null) {
        break missingId;
      }

      id = R.id.fee_details_action;
      LinearLayout feeDetailsAction = ViewBindings.findChildViewById(rootView, id);
      if (feeDetailsAction == null) {
        break missingId;
      }

      id = R.id.iv_alipayhk_default_check;
      ImageView ivAlipayhkDefaultCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipayhkDefaultCheck == null) {
        break missingId;
      }

      id = R.id.iv_alipayhk_logo;
      ImageView ivAlipayhkLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipayhkLogo == null) {
        break missingId;
      }

      id = R.id.iv_card_default_check;
      ImageView ivCardDefaultCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCardDefaultCheck == null) {
        break missingId;
      }

      id = R.id.iv_card_icon;
      ImageView ivCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCardIcon == null) {
        break missingId;
      }

      id = R.id.iv_help_icon;
      ImageView ivHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpIcon == null) {
        break missingId;
      }

      id = R.id.payment_list_container;
      LinearLayout paymentListContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentListContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_alipayhk_bind_badge;
      TextView tvAlipayhkBindBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvAlipayhkBindBadge == null) {
        break missingId;
      }

      id = R.id.tv_alipayhk_default_pill;
      TextView tvAlipayhkDefaultPill = ViewBindings.findChildViewById(rootView, id);
      if (tvAlipayhkDefaultPill == null) {
        break missingId;
      }

      id = R.id.tv_alipayhk_title;
      TextView tvAlipayhkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlipayhkTitle == null) {
        break missingId;
      }

      id = R.id.tv_bind_status_badge;
      TextView tvBindStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBindStatusBadge == null) {
        break missingId;
      }

      id = R.id.tv_card_default_pill;
      TextView tvCardDefaultPill = ViewBindings.findChildViewById(rootView, id);
      if (tvCardDefaultPill == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.unbound_empty_container;
      LinearLayout unboundEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (unboundEmptyContainer == null) {
        break missingId;
      }

      // Reached only when all 28 lookups returned non-null. The cast throws ClassCastException if
      // the layout's root is another view type, and the argument order here must match the
      // constructor's parameter order.
      return new ActivityBindPayment2026Binding((ConstraintLayout) rootView,
          alipayhkBindContainer, bindcardErrorContainer, brandAmex, brandBoundContainer,
          brandIconSingle, brandListContainer, brandMastercard, brandUnionpay, brandVisa,
          cardBindContainer, cardNumberText, feeDetailsAction, ivAlipayhkDefaultCheck,
          ivAlipayhkLogo, ivCardDefaultCheck, ivCardIcon, ivHelpIcon, paymentListContainer,
          progressBar, scrollContent, toolbar, tvAlipayhkBindBadge, tvAlipayhkDefaultPill,
          tvAlipayhkTitle, tvBindStatusBadge, tvCardDefaultPill, tvCardTitle,
          unboundEmptyContainer);
    }
    // id holds the last ID tried, which is the one whose lookup returned null. getResourceName
    // turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, makes a layout that lacks a required view fail at
    // bind time instead of later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
