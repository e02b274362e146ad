/*
 * Holds typed references to the twenty-nine child views of the checkout screen layout and its
 * ConstraintLayout root, so callers read fields instead of calling findViewById. An instance comes
 * from inflate, which inflates the layout and hands the result to bind, or from bind directly for
 * a view that was inflated elsewhere. bind looks up every view by id in a fixed order. It either
 * builds the instance with all of them or throws on the first one it cannot find. Every field is
 * final and set once in the private constructor, and all of them are taken from beneath the one
 * root that bind received.
 */
package com.lorvara.bike.feature.vn.checkout2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.lorvara.bike.feature.vn.checkout2026.R;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the root through
 * getRoot.
 */
public final class ActivityVnCheckout2026Binding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field below, this is non-null once constructed, because bind throws
   * rather than pass a null lookup result to the constructor.
   */
  @NonNull
  public final LinearLayout airwallexContainer;

  @NonNull
  public final LinearLayoutCompat airwallexSection;

  @NonNull
  public final LinearLayout balanceContainer;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final CheckBox checkboxAgreeTnc;

  @NonNull
  public final LinearLayout consentContainer;

  @NonNull
  public final LinearLayout methodContainer;

  @NonNull
  public final LinearLayoutCompat methodSection;

  @NonNull
  public final ProgressBar progressAirwallex;

  @NonNull
  public final ProgressBar progressAirwallexBind;

  @NonNull
  public final ProgressBar progressCards;

  @NonNull
  public final ProgressBar progressCreating;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayoutCompat stripeSection;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvAddCard;

  @NonNull
  public final TextView tvAirwallexBind;

  @NonNull
  public final TextView tvAirwallexBindError;

  @NonNull
  public final TextView tvAirwallexEmpty;

  @NonNull
  public final TextView tvAirwallexError;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBalanceLabel;

  @NonNull
  public final TextView tvCardError;

  @NonNull
  public final TextView tvConsent;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private so the only way in is bind, which has already checked each argument. Arguments are
   * matched by position, so swapping two of the same type, such as two TextViews, would compile
   * but wire the wrong view to a field.
   */
  private ActivityVnCheckout2026Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout airwallexContainer, @NonNull LinearLayoutCompat airwallexSection,
      @NonNull LinearLayout balanceContainer, @NonNull FrameLayout bottomBar,
      @NonNull MaterialButton btnConfirm, @NonNull LinearLayout cardContainer,
      @NonNull CheckBox checkboxAgreeTnc, @NonNull LinearLayout consentContainer,
      @NonNull LinearLayout methodContainer, @NonNull LinearLayoutCompat methodSection,
      @NonNull ProgressBar progressAirwallex, @NonNull ProgressBar progressAirwallexBind,
      @NonNull ProgressBar progressCards, @NonNull ProgressBar progressCreating,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayoutCompat stripeSection,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvAddCard,
      @NonNull TextView tvAirwallexBind, @NonNull TextView tvAirwallexBindError,
      @NonNull TextView tvAirwallexEmpty, @NonNull TextView tvAirwallexError,
      @NonNull TextView tvAmount, @NonNull TextView tvBalanceLabel, @NonNull TextView tvCardError,
      @NonNull TextView tvConsent, @NonNull TextView tvError, @NonNull TextView tvPackageName,
      @NonNull TextView tvStatus) {
    // The root is stored apart from the children so getRoot can return it with its concrete
    // ConstraintLayout type.
    this.rootView = rootView;
    this.airwallexContainer = airwallexContainer;
    this.airwallexSection = airwallexSection;
    this.balanceContainer = balanceContainer;
    this.bottomBar = bottomBar;
    this.btnConfirm = btnConfirm;
    this.cardContainer = cardContainer;
    this.checkboxAgreeTnc = checkboxAgreeTnc;
    this.consentContainer = consentContainer;
    this.methodContainer = methodContainer;
    this.methodSection = methodSection;
    this.progressAirwallex = progressAirwallex;
    this.progressAirwallexBind = progressAirwallexBind;
    this.progressCards = progressCards;
    this.progressCreating = progressCreating;
    this.scrollView = scrollView;
    this.stripeSection = stripeSection;
    this.toolbar = toolbar;
    this.tvAddCard = tvAddCard;
    this.tvAirwallexBind = tvAirwallexBind;
    this.tvAirwallexBindError = tvAirwallexBindError;
    this.tvAirwallexEmpty = tvAirwallexEmpty;
    this.tvAirwallexError = tvAirwallexError;
    this.tvAmount = tvAmount;
    this.tvBalanceLabel = tvBalanceLabel;
    this.tvCardError = tvCardError;
    this.tvConsent = tvConsent;
    this.tvError = tvError;
    this.tvPackageName = tvPackageName;
    this.tvStatus = tvStatus;
  }

  /**
   * Returns the view to pass to setContentView or add to a parent; every other field is a
   * descendant of it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is not attached, and its layout params are not built
   * for any parent.
   */
  @NonNull
  public static ActivityVnCheckout2026Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly for addView.
   */
  @NonNull
  public static ActivityVnCheckout2026Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested, so the inflater returns
    // the layout's own root instead of parent. parent is still passed so the root's layout params
    // are built for that parent type.
    View root = inflater.inflate(R.layout.activity_vn_checkout2026, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps root pointing at the inflated layout, which bind
      // then casts to ConstraintLayout.
      parent.addView(root);
    }
    // If a view is missing, bind throws and the exception propagates, so inflate either returns a
    // fully wired binding or nothing.
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root. Lookups search beneath it, and the final
   * cast throws ClassCastException for any other root type.
   */
  @NonNull
  public static ActivityVnCheckout2026Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by its resource name.
    int id;
    // Each failed check breaks out of this block, skipping the constructor call and falling
    // through to the throw, with id still holding the value of the lookup that failed.
    missingId: {
      id = R.id.airwallex_container;
      // Checks run in this fixed order and stop at the first null. If several views are missing,
      // only the earliest in this sequence is reported. For example, with both btn_confirm and
      // tv_status absent, the message names the btn_confirm resource.
      LinearLayout airwallexContainer = ViewBindings.findChildViewById(rootView, id);
      if (airwallexContainer == null) {
        break missingId;
      }

      id = R.id.airwallex_section;
      LinearLayoutCompat airwallexSection = ViewBindings.findChildViewById(rootView, id);
      if (airwallexSection == null) {
        break missingId;
      }

      id = R.id.balance_container;
      LinearLayout balanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (balanceContainer == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.card_container;
      LinearLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.checkbox_agree_tnc;
      CheckBox checkboxAgreeTnc = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAgreeTnc == null) {
        break missingId;
      }

      id = R.id.consent_container;
      LinearLayout consentContainer = ViewBindings.findChildViewById(rootView, id);
      if (consentContainer == null) {
        break missingId;
      }

      id = R.id.method_container;
      LinearLayout methodContainer = ViewBindings.findChildViewById(rootView, id);
      if (methodContainer == null) {
        break missingId;
      }

      id = R.id.method_section;
      LinearLayoutCompat methodSection = ViewBindings.findChildViewById(rootView, id);
      if (methodSection == null) {
        break missingId;
      }

      id = R.id.progress_airwallex;
      ProgressBar progressAirwallex = ViewBindings.findChildViewById(rootView, id);
      if (progressAirwallex == null) {
        break missingId;
      }

      id = R.id.progress_airwallex_bind;
      ProgressBar progressAirwallexBind = ViewBindings.findChildViewById(rootView, id);
      if (progressAirwallexBind == null) {
        break missingId;
      }

      id = R.id.progress_cards;
      ProgressBar progressCards = ViewBindings.findChildViewById(rootView, id);
      if (progressCards == null) {
        break missingId;
      }

      id = R.id.progress_creating;
      ProgressBar progressCreating = ViewBindings.findChildViewById(rootView, id);
      if (progressCreating == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stripe_section;
      LinearLayoutCompat stripeSection = ViewBindings.findChildViewById(rootView, id);
      if (stripeSection == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_add_card;
      TextView tvAddCard = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCard == null) {
        break missingId;
      }

      id = R.id.tv_airwallex_bind;
      TextView tvAirwallexBind = ViewBindings.findChildViewById(rootView, id);
      if (tvAirwallexBind == null) {
        break missingId;
      }

      id = R.id.tv_airwallex_bind_error;
      TextView tvAirwallexBindError = ViewBindings.findChildViewById(rootView, id);
      if (tvAirwallexBindError == null) {
        break missingId;
      }

      id = R.id.tv_airwallex_empty;
      TextView tvAirwallexEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvAirwallexEmpty == null) {
        break missingId;
      }

      id = R.id.tv_airwallex_error;
      TextView tvAirwallexError = ViewBindings.findChildViewById(rootView, id);
      if (tvAirwallexError == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_balance_label;
      TextView tvBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceLabel == null) {
        break missingId;
      }

      id = R.id.tv_card_error;
      TextView tvCardError = ViewBindings.findChildViewById(rootView, id);
      if (tvCardError == null) {
        break missingId;
      }

      id = R.id.tv_consent;
      TextView tvConsent = ViewBindings.findChildViewById(rootView, id);
      if (tvConsent == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_package_name;
      TextView tvPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups succeeded; the cast of rootView here is where a
      // root of the wrong type fails.
      return new ActivityVnCheckout2026Binding((ConstraintLayout) rootView, airwallexContainer,
          airwallexSection, balanceContainer, bottomBar, btnConfirm, cardContainer,
          checkboxAgreeTnc, consentContainer, methodContainer, methodSection, progressAirwallex,
          progressAirwallexBind, progressCards, progressCreating, scrollView, stripeSection, toolbar,
          tvAddCard, tvAirwallexBind, tvAirwallexBindError, tvAirwallexEmpty, tvAirwallexError,
          tvAmount, tvBalanceLabel, tvCardError, tvConsent, tvError, tvPackageName, tvStatus);
    }
    // Resolves the numeric id to its full resource name, so the message shows a layout id rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks one of these ids fails here, at binding time, rather than later when the
    // absent field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
