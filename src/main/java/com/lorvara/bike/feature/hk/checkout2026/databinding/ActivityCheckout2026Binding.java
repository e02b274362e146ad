/*
 * Holds typed references to the views of the activity_checkout2026 layout so callers can reach
 * each one without repeated findViewById calls. Both inflate methods inflate the layout and pass
 * its root to bind. bind looks up 80 child views by id in a fixed order, then hands them and the
 * root, cast to ConstraintLayout, to the private constructor. If any lookup comes back null, bind
 * stops at that view and throws a NullPointerException naming its resource, so no instance is ever
 * built with a view absent. Every field is final and set once, so an instance describes exactly
 * one inflated view tree for its whole life.
 */
package com.lorvara.bike.feature.hk.checkout2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.lorvara.bike.feature.hk.checkout2026.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The constructor is
 * private, so instances come only from the static inflate and bind factories, and the
 * every-view-present check in bind cannot be bypassed.
 */
public final class ActivityCheckout2026Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with the narrower ConstraintLayout type. It is the
   * same object passed to bind, after a cast that throws ClassCastException if the layout's
   * top-level view is any other class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, set once in the constructor from a lookup in bind that must
   * have succeeded, so it is non-null for the life of the binding. Field names are camel-case
   * forms of the layout ids, for example airwallex_bound_container becomes
   * airwallexBoundContainer.
   */
  @NonNull
  public final LinearLayout airwallexBoundContainer;

  @NonNull
  public final ImageView airwallexBrandIcon;

  /**
   * Brand lists, card containers and similar holders are typed LinearLayout, while the sections
   * are LinearLayoutCompat. The declared type must match the class in the layout, or the lookup in
   * bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout airwallexBrandList;

  @NonNull
  public final TextView airwallexCardNumber;

  /**
   * The airwallex, alipayCn, alipayHk, fps, googlePay, heroPlus, oceanPay, payme and sparkPay
   * groups each bind a ConstraintLayout row, a LinearLayoutCompat section, and a check ImageView
   * and logo ImageView. The airwallex group alone adds a text column, card number, brand icon,
   * brand list and bound container on top of these.
   */
  @NonNull
  public final ConstraintLayout airwallexRow;

  @NonNull
  public final LinearLayoutCompat airwallexSection;

  @NonNull
  public final LinearLayout airwallexTextCol;

  @NonNull
  public final ConstraintLayout alipayCnRow;

  @NonNull
  public final LinearLayoutCompat alipayCnSection;

  @NonNull
  public final ConstraintLayout alipayHkRow;

  @NonNull
  public final LinearLayoutCompat alipayHkSection;

  @NonNull
  public final LinearLayout balanceContainer;

  /**
   * A FrameLayout, unlike the linear containers around it. Like every other field, this binding
   * only stores the reference and never lays out, shows or hides the view itself.
   */
  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final LinearLayout cardContainer;

  /**
   * Two independent CheckBox fields. The binding attaches no listener and keeps no checked state
   * of its own, so isChecked read through these fields always reflects the live view.
   */
  @NonNull
  public final CheckBox cbSubscription;

  @NonNull
  public final CheckBox checkboxAgreeTnc;

  @NonNull
  public final LinearLayout consentContainer;

  @NonNull
  public final ConstraintLayout fpsRow;

  @NonNull
  public final LinearLayoutCompat fpsSection;

  @NonNull
  public final ConstraintLayout googlePayRow;

  @NonNull
  public final LinearLayoutCompat googlePaySection;

  @NonNull
  public final LinearLayout heroPlusBrands;

  @NonNull
  public final ConstraintLayout heroPlusRow;

  @NonNull
  public final LinearLayoutCompat heroPlusSection;

  /**
   * Among the row groups, only airwallex and heroPlus also bind an arrow ImageView. ivStripeArrow
   * belongs to the stripe group, which has no row.
   */
  @NonNull
  public final ImageView ivAirwallexArrow;

  @NonNull
  public final ImageView ivAirwallexCheck;

  @NonNull
  public final ImageView ivAirwallexLogo;

  @NonNull
  public final ImageView ivAlipayCnCheck;

  @NonNull
  public final ImageView ivAlipayCnLogo;

  @NonNull
  public final ImageView ivAlipayHkCheck;

  @NonNull
  public final ImageView ivAlipayHkLogo;

  @NonNull
  public final ImageView ivFpsCheck;

  @NonNull
  public final ImageView ivFpsLogo;

  @NonNull
  public final ImageView ivGooglePayCheck;

  @NonNull
  public final ImageView ivGooglePayLogo;

  @NonNull
  public final ImageView ivHeroPlusArrow;

  @NonNull
  public final ImageView ivHeroPlusCheck;

  @NonNull
  public final ImageView ivHeroPlusLogo;

  @NonNull
  public final ImageView ivOceanPayCheck;

  @NonNull
  public final ImageView ivOceanPayLogo;

  @NonNull
  public final ImageView ivPaymeCheck;

  @NonNull
  public final ImageView ivPaymeLogo;

  @NonNull
  public final ImageView ivSparkPayCheck;

  @NonNull
  public final ImageView ivSparkPayLogo;

  /**
   * Unlike the nine row-based groups, the stripe group binds no row, check, logo or label view. It
   * binds only stripeSection, stripeBrandList, tvStripeTitle and this arrow.
   */
  @NonNull
  public final ImageView ivStripeArrow;

  @NonNull
  public final ConstraintLayout oceanPayRow;

  @NonNull
  public final LinearLayoutCompat oceanPaySection;

  @NonNull
  public final ConstraintLayout paymeRow;

  @NonNull
  public final LinearLayoutCompat paymeSection;

  @NonNull
  public final LinearLayoutCompat paymentMethodsBox;

  /**
   * Two separate ProgressBar references. Nothing in this class changes their visibility or
   * progress, so whatever toggles them lives in the code that holds the binding.
   */
  @NonNull
  public final ProgressBar progressCards;

  @NonNull
  public final ProgressBar progressSubmitting;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout sparkPayRow;

  @NonNull
  public final LinearLayoutCompat sparkPaySection;

  @NonNull
  public final LinearLayout stripeBrandList;

  @NonNull
  public final LinearLayoutCompat stripeSection;

  /**
   * The subscription group (this container, cbSubscription and three subscription text views) is
   * required like every other view. To hide it, change its visibility; removing it from the layout
   * would make bind throw.
   */
  @NonNull
  public final LinearLayoutCompat subscriptionContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The nine row groups do not all name their text views alike. airwallex has tvAirwallexTitle,
   * while the other eight each have a tv…Label view.
   */
  @NonNull
  public final TextView tvAirwallexTitle;

  @NonNull
  public final TextView tvAlipayCnLabel;

  @NonNull
  public final TextView tvAlipayHkLabel;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBalanceLabel;

  /**
   * Distinct from tvError. Both are plain TextViews bound by different ids, so text set on one
   * never shows in the other.
   */
  @NonNull
  public final TextView tvCardError;

  @NonNull
  public final TextView tvConsent;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvFpsLabel;

  @NonNull
  public final TextView tvGooglePayLabel;

  @NonNull
  public final TextView tvHeroPlusLabel;

  @NonNull
  public final TextView tvManageCards;

  @NonNull
  public final TextView tvOceanPayLabel;

  @NonNull
  public final TextView tvPaymeLabel;

  @NonNull
  public final TextView tvPaymentMethodTitle;

  @NonNull
  public final TextView tvSparkPayLabel;

  @NonNull
  public final TextView tvStripeTitle;

  @NonNull
  public final TextView tvSubscriptionDesc;

  @NonNull
  public final TextView tvSubscriptionPlanName;

  @NonNull
  public final TextView tvSubscriptionTitle;

  private ActivityCheckout2026Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout airwallexBoundContainer, @NonNull ImageView airwallexBrandIcon,
      @NonNull LinearLayout airwallexBrandList, @NonNull TextView airwallexCardNumber,
      @NonNull ConstraintLayout airwallexRow, @NonNull LinearLayoutCompat airwallexSection,
      @NonNull LinearLayout airwallexTextCol, @NonNull ConstraintLayout alipayCnRow,
      @NonNull LinearLayoutCompat alipayCnSection, @NonNull ConstraintLayout alipayHkRow,
      @NonNull LinearLayoutCompat alipayHkSection, @NonNull LinearLayout balanceContainer,
      @NonNull FrameLayout bottomBar, @NonNull MaterialButton btnConfirm,
      @NonNull LinearLayout cardContainer, @NonNull CheckBox cbSubscription,
      @NonNull CheckBox checkboxAgreeTnc, @NonNull LinearLayout consentContainer,
      @NonNull ConstraintLayout fpsRow, @NonNull LinearLayoutCompat fpsSection,
      @NonNull ConstraintLayout googlePayRow, @NonNull LinearLayoutCompat googlePaySection,
      @NonNull LinearLayout heroPlusBrands, @NonNull ConstraintLayout heroPlusRow,
      @NonNull LinearLayoutCompat heroPlusSection, @NonNull ImageView ivAirwallexArrow,
      @NonNull ImageView ivAirwallexCheck, @NonNull ImageView ivAirwallexLogo,
      @NonNull ImageView ivAlipayCnCheck, @NonNull ImageView ivAlipayCnLogo,
      @NonNull ImageView ivAlipayHkCheck, @NonNull ImageView ivAlipayHkLogo,
      @NonNull ImageView ivFpsCheck, @NonNull ImageView ivFpsLogo,
      @NonNull ImageView ivGooglePayCheck, @NonNull ImageView ivGooglePayLogo,
      @NonNull ImageView ivHeroPlusArrow, @NonNull ImageView ivHeroPlusCheck,
      @NonNull ImageView ivHeroPlusLogo, @NonNull ImageView ivOceanPayCheck,
      @NonNull ImageView ivOceanPayLogo, @NonNull ImageView ivPaymeCheck,
      @NonNull ImageView ivPaymeLogo, @NonNull ImageView ivSparkPayCheck,
      @NonNull ImageView ivSparkPayLogo, @NonNull ImageView ivStripeArrow,
      @NonNull ConstraintLayout oceanPayRow, @NonNull LinearLayoutCompat oceanPaySection,
      @NonNull ConstraintLayout paymeRow, @NonNull LinearLayoutCompat paymeSection,
      @NonNull LinearLayoutCompat paymentMethodsBox, @NonNull ProgressBar progressCards,
      @NonNull ProgressBar progressSubmitting, @NonNull NestedScrollView scrollView,
      @NonNull ConstraintLayout sparkPayRow, @NonNull LinearLayoutCompat sparkPaySection,
      @NonNull LinearLayout stripeBrandList, @NonNull LinearLayoutCompat stripeSection,
      @NonNull LinearLayoutCompat subscriptionContainer, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvAirwallexTitle, @NonNull TextView tvAlipayCnLabel,
      @NonNull TextView tvAlipayHkLabel, @NonNull TextView tvAmount,
      @NonNull TextView tvBalanceLabel, @NonNull TextView tvCardError,
      @NonNull TextView tvConsent, @NonNull TextView tvError, @NonNull TextView tvFpsLabel,
      @NonNull TextView tvGooglePayLabel, @NonNull TextView tvHeroPlusLabel,
      @NonNull TextView tvManageCards, @NonNull TextView tvOceanPayLabel,
      @NonNull TextView tvPaymeLabel, @NonNull TextView tvPaymentMethodTitle,
      @NonNull TextView tvSparkPayLabel, @NonNull TextView tvStripeTitle,
      @NonNull TextView tvSubscriptionDesc, @NonNull TextView tvSubscriptionPlanName,
      @NonNull TextView tvSubscriptionTitle) {
    // Plain reference assignments. The binding shares these views with the live view tree, so any
    // change made through a field shows on screen directly.
    this.rootView = rootView;
    this.airwallexBoundContainer = airwallexBoundContainer;
    this.airwallexBrandIcon = airwallexBrandIcon;
    this.airwallexBrandList = airwallexBrandList;
    this.airwallexCardNumber = airwallexCardNumber;
    this.airwallexRow = airwallexRow;
    this.airwallexSection = airwallexSection;
    this.airwallexTextCol = airwallexTextCol;
    this.alipayCnRow = alipayCnRow;
    this.alipayCnSection = alipayCnSection;
    this.alipayHkRow = alipayHkRow;
    this.alipayHkSection = alipayHkSection;
    this.balanceContainer = balanceContainer;
    this.bottomBar = bottomBar;
    this.btnConfirm = btnConfirm;
    this.cardContainer = cardContainer;
    this.cbSubscription = cbSubscription;
    this.checkboxAgreeTnc = checkboxAgreeTnc;
    this.consentContainer = consentContainer;
    this.fpsRow = fpsRow;
    this.fpsSection = fpsSection;
    this.googlePayRow = googlePayRow;
    this.googlePaySection = googlePaySection;
    this.heroPlusBrands = heroPlusBrands;
    this.heroPlusRow = heroPlusRow;
    this.heroPlusSection = heroPlusSection;
    this.ivAirwallexArrow = ivAirwallexArrow;
    this.ivAirwallexCheck = ivAirwallexCheck;
    this.ivAirwallexLogo = ivAirwallexLogo;
    this.ivAlipayCnCheck = ivAlipayCnCheck;
    this.ivAlipayCnLogo = ivAlipayCnLogo;
    this.ivAlipayHkCheck = ivAlipayHkCheck;
    this.ivAlipayHkLogo = ivAlipayHkLogo;
    this.ivFpsCheck = ivFpsCheck;
    this.ivFpsLogo = ivFpsLogo;
    this.ivGooglePayCheck = ivGooglePayCheck;
    this.ivGooglePayLogo = ivGooglePayLogo;
    this.ivHeroPlusArrow = ivHeroPlusArrow;
    this.ivHeroPlusCheck = ivHeroPlusCheck;
    this.ivHeroPlusLogo = ivHeroPlusLogo;
    this.ivOceanPayCheck = ivOceanPayCheck;
    this.ivOceanPayLogo = ivOceanPayLogo;
    this.ivPaymeCheck = ivPaymeCheck;
    this.ivPaymeLogo = ivPaymeLogo;
    this.ivSparkPayCheck = ivSparkPayCheck;
    this.ivSparkPayLogo = ivSparkPayLogo;
    this.ivStripeArrow = ivStripeArrow;
    this.oceanPayRow = oceanPayRow;
    this.oceanPaySection = oceanPaySection;
    this.paymeRow = paymeRow;
    this.paymeSection = paymeSection;
    this.paymentMethodsBox = paymentMethodsBox;
    this.progressCards = progressCards;
    this.progressSubmitting = progressSubmitting;
    this.scrollView = scrollView;
    this.sparkPayRow = sparkPayRow;
    this.sparkPaySection = sparkPaySection;
    this.stripeBrandList = stripeBrandList;
    this.stripeSection = stripeSection;
    this.subscriptionContainer = subscriptionContainer;
    this.toolbar = toolbar;
    this.tvAirwallexTitle = tvAirwallexTitle;
    this.tvAlipayCnLabel = tvAlipayCnLabel;
    this.tvAlipayHkLabel = tvAlipayHkLabel;
    this.tvAmount = tvAmount;
    this.tvBalanceLabel = tvBalanceLabel;
    this.tvCardError = tvCardError;
    this.tvConsent = tvConsent;
    this.tvError = tvError;
    this.tvFpsLabel = tvFpsLabel;
    this.tvGooglePayLabel = tvGooglePayLabel;
    this.tvHeroPlusLabel = tvHeroPlusLabel;
    this.tvManageCards = tvManageCards;
    this.tvOceanPayLabel = tvOceanPayLabel;
    this.tvPaymeLabel = tvPaymeLabel;
    this.tvPaymentMethodTitle = tvPaymentMethodTitle;
    this.tvSparkPayLabel = tvSparkPayLabel;
    this.tvStripeTitle = tvStripeTitle;
    this.tvSubscriptionDesc = tvSubscriptionDesc;
    this.tvSubscriptionPlanName = tvSubscriptionPlanName;
    this.tvSubscriptionTitle = tvSubscriptionTitle;
  }

  /**
   * Returns the top-level layout that bind received. It is the same object on every call and the
   * view a caller attaches to a window or parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and without attaching. With a null parent the inflater
   * has no ViewGroup to build LayoutParams from, so the root's XML layout_width and layout_height
   * take effect only once it is added somewhere that supplies params.
   */
  @NonNull
  public static ActivityCheckout2026Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, then adds the root by hand when attachToParent is
   * true. Passing parent to the inflater still makes it build LayoutParams from the parent, so the
   * root keeps its XML size when added. With attachToParent true, parent must be non-null, because
   * addView is called on it directly.
   */
  @NonNull
  public static ActivityCheckout2026Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the layout's own root rather than parent.
    // That is the view bind must receive to search beneath it and cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_checkout2026, parent, false);
    if (attachToParent) {
      // The view is added before bind runs. If bind then throws, the inflated tree stays attached
      // to parent even though no binding is returned.
      parent.addView(root);
    }
    // No exception is caught here, so a missing view surfaces from either inflate method as the
    // NullPointerException thrown by bind.
    return bind(root);
  }

  /**
   * Also usable on its own for a tree inflated elsewhere. rootView must be the layout's top-level
   * view, because lookups search only beneath it and it is itself cast to ConstraintLayout. If
   * rootView is not a ViewGroup, findChildViewById finds nothing and the very first lookup fails.
   */
  @NonNull
  public static ActivityCheckout2026Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // The labeled block lets each failed check leave through break missingId and land on the throw
    // after the block. The only normal way out is the return at its end. The label shares its name
    // with the String declared later, which Java allows because labels live in a separate
    // namespace.
    missingId: {
      // Lookups run in alphabetical order of id names and stop at the first null, so when several
      // views are absent only the first in this order is reported. For example, if both
      // airwallex_row and fps_row are missing, id still holds airwallex_row's value when the block
      // is left.
      id = R.id.airwallex_bound_container;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // the first match found while walking its children in order. The result is cast to the
      // declared local type, so a view of another class under this id throws ClassCastException
      // here instead of reaching the null check.
      LinearLayout airwallexBoundContainer = ViewBindings.findChildViewById(rootView, id);
      if (airwallexBoundContainer == null) {
        break missingId;
      }

      id = R.id.airwallex_brand_icon;
      ImageView airwallexBrandIcon = ViewBindings.findChildViewById(rootView, id);
      if (airwallexBrandIcon == null) {
        break missingId;
      }

      id = R.id.airwallex_brand_list;
      LinearLayout airwallexBrandList = ViewBindings.findChildViewById(rootView, id);
      if (airwallexBrandList == null) {
        break missingId;
      }

      id = R.id.airwallex_card_number;
      TextView airwallexCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (airwallexCardNumber == null) {
        break missingId;
      }

      id = R.id.airwallex_row;
      ConstraintLayout airwallexRow = ViewBindings.findChildViewById(rootView, id);
      if (airwallexRow == null) {
        break missingId;
      }

      id = R.id.airwallex_section;
      LinearLayoutCompat airwallexSection = ViewBindings.findChildViewById(rootView, id);
      if (airwallexSection == null) {
        break missingId;
      }

      id = R.id.airwallex_text_col;
      LinearLayout airwallexTextCol = ViewBindings.findChildViewById(rootView, id);
      if (airwallexTextCol == null) {
        break missingId;
      }

      id = R.id.alipay_cn_row;
      ConstraintLayout alipayCnRow = ViewBindings.findChildViewById(rootView, id);
      if (alipayCnRow == null) {
        break missingId;
      }

      id = R.id.alipay_cn_section;
      LinearLayoutCompat alipayCnSection = ViewBindings.findChildViewById(rootView, id);
      if (alipayCnSection == null) {
        break missingId;
      }

      id = R.id.alipay_hk_row;
      ConstraintLayout alipayHkRow = ViewBindings.findChildViewById(rootView, id);
      if (alipayHkRow == null) {
        break missingId;
      }

      id = R.id.alipay_hk_section;
      LinearLayoutCompat alipayHkSection = ViewBindings.findChildViewById(rootView, id);
      if (alipayHkSection == null) {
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

      // As with every lookup, a view of the wrong class under a present id fails with
      // ClassCastException rather than the NullPointerException below. A subclass of
      // MaterialButton would pass; a plain Button would not.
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

      id = R.id.cb_subscription;
      CheckBox cbSubscription = ViewBindings.findChildViewById(rootView, id);
      if (cbSubscription == null) {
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

      id = R.id.fps_row;
      ConstraintLayout fpsRow = ViewBindings.findChildViewById(rootView, id);
      if (fpsRow == null) {
        break missingId;
      }

      id = R.id.fps_section;
      LinearLayoutCompat fpsSection = ViewBindings.findChildViewById(rootView, id);
      if (fpsSection == null) {
        break missingId;
      }

      id = R.id.google_pay_row;
      ConstraintLayout googlePayRow = ViewBindings.findChildViewById(rootView, id);
      if (googlePayRow == null) {
        break missingId;
      }

      id = R.id.google_pay_section;
      LinearLayoutCompat googlePaySection = ViewBindings.findChildViewById(rootView, id);
      if (googlePaySection == null) {
        break missingId;
      }

      id = R.id.hero_plus_brands;
      LinearLayout heroPlusBrands = ViewBindings.findChildViewById(rootView, id);
      if (heroPlusBrands == null) {
        break missingId;
      }

      id = R.id.hero_plus_row;
      ConstraintLayout heroPlusRow = ViewBindings.findChildViewById(rootView, id);
      if (heroPlusRow == null) {
        break missingId;
      }

      id = R.id.hero_plus_section;
      LinearLayoutCompat heroPlusSection = ViewBindings.findChildViewById(rootView, id);
      if (heroPlusSection == null) {
        break missingId;
      }

      id = R.id.iv_airwallex_arrow;
      ImageView ivAirwallexArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAirwallexArrow == null) {
        break missingId;
      }

      id = R.id.iv_airwallex_check;
      ImageView ivAirwallexCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivAirwallexCheck == null) {
        break missingId;
      }

      id = R.id.iv_airwallex_logo;
      ImageView ivAirwallexLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAirwallexLogo == null) {
        break missingId;
      }

      id = R.id.iv_alipay_cn_check;
      ImageView ivAlipayCnCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipayCnCheck == null) {
        break missingId;
      }

      id = R.id.iv_alipay_cn_logo;
      ImageView ivAlipayCnLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipayCnLogo == null) {
        break missingId;
      }

      id = R.id.iv_alipay_hk_check;
      ImageView ivAlipayHkCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipayHkCheck == null) {
        break missingId;
      }

      id = R.id.iv_alipay_hk_logo;
      ImageView ivAlipayHkLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipayHkLogo == null) {
        break missingId;
      }

      id = R.id.iv_fps_check;
      ImageView ivFpsCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivFpsCheck == null) {
        break missingId;
      }

      id = R.id.iv_fps_logo;
      ImageView ivFpsLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivFpsLogo == null) {
        break missingId;
      }

      id = R.id.iv_google_pay_check;
      ImageView ivGooglePayCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivGooglePayCheck == null) {
        break missingId;
      }

      id = R.id.iv_google_pay_logo;
      ImageView ivGooglePayLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivGooglePayLogo == null) {
        break missingId;
      }

      id = R.id.iv_hero_plus_arrow;
      ImageView ivHeroPlusArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivHeroPlusArrow == null) {
        break missingId;
      }

      id = R.id.iv_hero_plus_check;
      ImageView ivHeroPlusCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivHeroPlusCheck == null) {
        break missingId;
      }

      id = R.id.iv_hero_plus_logo;
      ImageView ivHeroPlusLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivHeroPlusLogo == null) {
        break missingId;
      }

      id = R.id.iv_ocean_pay_check;
      ImageView ivOceanPayCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivOceanPayCheck == null) {
        break missingId;
      }

      id = R.id.iv_ocean_pay_logo;
      ImageView ivOceanPayLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivOceanPayLogo == null) {
        break missingId;
      }

      id = R.id.iv_payme_check;
      ImageView ivPaymeCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymeCheck == null) {
        break missingId;
      }

      id = R.id.iv_payme_logo;
      ImageView ivPaymeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymeLogo == null) {
        break missingId;
      }

      id = R.id.iv_spark_pay_check;
      ImageView ivSparkPayCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivSparkPayCheck == null) {
        break missingId;
      }

      id = R.id.iv_spark_pay_logo;
      ImageView ivSparkPayLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSparkPayLogo == null) {
        break missingId;
      }

      // The stripe group's lookups are spread through the alphabetical sequence, here and after
      // stripe_brand_list, like every other group. The lookup order follows names, not the visual
      // grouping.
      id = R.id.iv_stripe_arrow;
      ImageView ivStripeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivStripeArrow == null) {
        break missingId;
      }

      id = R.id.ocean_pay_row;
      ConstraintLayout oceanPayRow = ViewBindings.findChildViewById(rootView, id);
      if (oceanPayRow == null) {
        break missingId;
      }

      id = R.id.ocean_pay_section;
      LinearLayoutCompat oceanPaySection = ViewBindings.findChildViewById(rootView, id);
      if (oceanPaySection == null) {
        break missingId;
      }

      id = R.id.payme_row;
      ConstraintLayout paymeRow = ViewBindings.findChildViewById(rootView, id);
      if (paymeRow == null) {
        break missingId;
      }

      id = R.id.payme_section;
      LinearLayoutCompat paymeSection = ViewBindings.findChildViewById(rootView, id);
      if (paymeSection == null) {
        break missingId;
      }

      id = R.id.payment_methods_box;
      LinearLayoutCompat paymentMethodsBox = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsBox == null) {
        break missingId;
      }

      id = R.id.progress_cards;
      ProgressBar progressCards = ViewBindings.findChildViewById(rootView, id);
      if (progressCards == null) {
        break missingId;
      }

      id = R.id.progress_submitting;
      ProgressBar progressSubmitting = ViewBindings.findChildViewById(rootView, id);
      if (progressSubmitting == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spark_pay_row;
      ConstraintLayout sparkPayRow = ViewBindings.findChildViewById(rootView, id);
      if (sparkPayRow == null) {
        break missingId;
      }

      id = R.id.spark_pay_section;
      LinearLayoutCompat sparkPaySection = ViewBindings.findChildViewById(rootView, id);
      if (sparkPaySection == null) {
        break missingId;
      }

      id = R.id.stripe_brand_list;
      LinearLayout stripeBrandList = ViewBindings.findChildViewById(rootView, id);
      if (stripeBrandList == null) {
        break missingId;
      }

      id = R.id.stripe_section;
      LinearLayoutCompat stripeSection = ViewBindings.findChildViewById(rootView, id);
      if (stripeSection == null) {
        break missingId;
      }

      id = R.id.subscription_container;
      LinearLayoutCompat subscriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionContainer == null) {
        break missingId;
      }

      // Searched like the rest, only beneath rootView. A toolbar that lives outside this inflated
      // layout cannot satisfy this lookup, so the layout itself must contain a MaterialToolbar
      // with this id.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_airwallex_title;
      TextView tvAirwallexTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAirwallexTitle == null) {
        break missingId;
      }

      id = R.id.tv_alipay_cn_label;
      TextView tvAlipayCnLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAlipayCnLabel == null) {
        break missingId;
      }

      id = R.id.tv_alipay_hk_label;
      TextView tvAlipayHkLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAlipayHkLabel == null) {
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

      id = R.id.tv_fps_label;
      TextView tvFpsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFpsLabel == null) {
        break missingId;
      }

      id = R.id.tv_google_pay_label;
      TextView tvGooglePayLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGooglePayLabel == null) {
        break missingId;
      }

      id = R.id.tv_hero_plus_label;
      TextView tvHeroPlusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroPlusLabel == null) {
        break missingId;
      }

      id = R.id.tv_manage_cards;
      TextView tvManageCards = ViewBindings.findChildViewById(rootView, id);
      if (tvManageCards == null) {
        break missingId;
      }

      id = R.id.tv_ocean_pay_label;
      TextView tvOceanPayLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOceanPayLabel == null) {
        break missingId;
      }

      id = R.id.tv_payme_label;
      TextView tvPaymeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymeLabel == null) {
        break missingId;
      }

      id = R.id.tv_payment_method_title;
      TextView tvPaymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodTitle == null) {
        break missingId;
      }

      id = R.id.tv_spark_pay_label;
      TextView tvSparkPayLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSparkPayLabel == null) {
        break missingId;
      }

      id = R.id.tv_stripe_title;
      TextView tvStripeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStripeTitle == null) {
        break missingId;
      }

      id = R.id.tv_subscription_desc;
      TextView tvSubscriptionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionDesc == null) {
        break missingId;
      }

      id = R.id.tv_subscription_plan_name;
      TextView tvSubscriptionPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionPlanName == null) {
        break missingId;
      }

      // Last of the 80 lookups. Reaching the return below proves every view was found, and the
      // locals are passed in the same order the constructor declares its parameters.
      id = R.id.tv_subscription_title;
      TextView tvSubscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionTitle == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup, so a root of the wrong class is
      // reported only when all child views exist. The arguments line up with the constructor
      // parameters by position. Most share types such as ImageView or TextView, so swapping two
      // would still compile but would bind views to the wrong fields.
      return new ActivityCheckout2026Binding((ConstraintLayout) rootView, airwallexBoundContainer,
          airwallexBrandIcon, airwallexBrandList, airwallexCardNumber, airwallexRow,
          airwallexSection, airwallexTextCol, alipayCnRow, alipayCnSection, alipayHkRow,
          alipayHkSection, balanceContainer, bottomBar, btnConfirm, cardContainer, cbSubscription,
          checkboxAgreeTnc, consentContainer, fpsRow, fpsSection, googlePayRow, googlePaySection,
          heroPlusBrands, heroPlusRow, heroPlusSection, ivAirwallexArrow, ivAirwallexCheck,
          ivAirwallexLogo, ivAlipayCnCheck, ivAlipayCnLogo, ivAlipayHkCheck, ivAlipayHkLogo,
          ivFpsCheck, ivFpsLogo, ivGooglePayCheck, ivGooglePayLogo, ivHeroPlusArrow,
          ivHeroPlusCheck, ivHeroPlusLogo, ivOceanPayCheck, ivOceanPayLogo, ivPaymeCheck,
          ivPaymeLogo, ivSparkPayCheck, ivSparkPayLogo, ivStripeArrow, oceanPayRow,
          oceanPaySection, paymeRow, paymeSection, paymentMethodsBox, progressCards,
          progressSubmitting, scrollView, sparkPayRow, sparkPaySection, stripeBrandList,
          stripeSection, subscriptionContainer, toolbar, tvAirwallexTitle, tvAlipayCnLabel,
          tvAlipayHkLabel, tvAmount, tvBalanceLabel, tvCardError, tvConsent, tvError, tvFpsLabel,
          tvGooglePayLabel, tvHeroPlusLabel, tvManageCards, tvOceanPayLabel, tvPaymeLabel,
          tvPaymentMethodTitle, tvSparkPayLabel, tvStripeTitle, tvSubscriptionDesc,
          tvSubscriptionPlanName, tvSubscriptionTitle);
    }
    // Reached only through a break, with id holding the failed lookup's resource id.
    // getResourceName returns the full package:type/entry form, so a missing tv_amount produces a
    // name ending in id/tv_amount.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and of both inflate methods need no throws
    // clause. The message carries only the first missing view's name, never the full list of
    // absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
