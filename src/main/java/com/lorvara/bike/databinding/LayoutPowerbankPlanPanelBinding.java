/*
 * Holds direct references to the views of the powerbank plan panel layout so callers can reach
 * them without repeated lookups. A caller gets an instance through inflate, which inflates the
 * layout and hands its root to bind, or by calling bind on an already inflated root. bind looks up
 * each required child by id in a fixed order and throws at the first one that is absent. Otherwise
 * it casts the root to CardView and passes every view to the private constructor. The resulting
 * object keeps those references in final fields and never looks them up again.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * Instances do not change once built: every public field is set once by the constructor, and none
 * is null because bind refuses to build an object when any required child is missing.
 */
public final class LayoutPowerbankPlanPanelBinding implements ViewBinding {
  /**
   * The inflated root, exposed through getRoot; it is the same view that was passed to bind, cast
   * to CardView.
   */
  @NonNull
  private final CardView rootView;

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
  public final Button btnPowerbankRent;

  @NonNull
  public final TextView cardNumberText;

  @NonNull
  public final CheckBox checkboxPowerbankPaywellOptIn;

  /**
   * A CardView nested under the root CardView, so it is a different object from the one getRoot
   * returns.
   */
  @NonNull
  public final CardView cvPowerbankCardSection;

  @NonNull
  public final ImageView ivPowerbankCardIcon;

  @NonNull
  public final ImageView ivPowerbankPanelClose;

  @NonNull
  public final LinearLayout llPowerbankCardSection;

  @NonNull
  public final LinearLayout llPowerbankPaywellConsent;

  @NonNull
  public final TextView tvPowerbankBindHint;

  @NonNull
  public final TextView tvPowerbankCardBadge;

  @NonNull
  public final TextView tvPowerbankCardTitle;

  @NonNull
  public final TextView tvPowerbankDetailLink;

  @NonNull
  public final TextView tvPowerbankPanelTitle;

  @NonNull
  public final TextView tvPowerbankPaywellHint;

  @NonNull
  public final TextView tvPowerbankPlanContent;

  @NonNull
  public final TextView tvPowerbankPlanName;

  @NonNull
  public final TextView tvPowerbankPrepaidAmount;

  /**
   * Private, so bind is the only way to create an instance; it only stores the arguments and does
   * no lookup or checking of its own, relying on bind to have verified each one.
   */
  private LayoutPowerbankPlanPanelBinding(@NonNull CardView rootView, @NonNull ImageView brandAmex,
      @NonNull LinearLayout brandBoundContainer, @NonNull ImageView brandIconSingle,
      @NonNull LinearLayout brandListContainer, @NonNull ImageView brandMastercard,
      @NonNull ImageView brandUnionpay, @NonNull ImageView brandVisa,
      @NonNull Button btnPowerbankRent, @NonNull TextView cardNumberText,
      @NonNull CheckBox checkboxPowerbankPaywellOptIn, @NonNull CardView cvPowerbankCardSection,
      @NonNull ImageView ivPowerbankCardIcon, @NonNull ImageView ivPowerbankPanelClose,
      @NonNull LinearLayout llPowerbankCardSection,
      @NonNull LinearLayout llPowerbankPaywellConsent, @NonNull TextView tvPowerbankBindHint,
      @NonNull TextView tvPowerbankCardBadge, @NonNull TextView tvPowerbankCardTitle,
      @NonNull TextView tvPowerbankDetailLink, @NonNull TextView tvPowerbankPanelTitle,
      @NonNull TextView tvPowerbankPaywellHint, @NonNull TextView tvPowerbankPlanContent,
      @NonNull TextView tvPowerbankPlanName, @NonNull TextView tvPowerbankPrepaidAmount) {
    this.rootView = rootView;
    this.brandAmex = brandAmex;
    this.brandBoundContainer = brandBoundContainer;
    this.brandIconSingle = brandIconSingle;
    this.brandListContainer = brandListContainer;
    this.brandMastercard = brandMastercard;
    this.brandUnionpay = brandUnionpay;
    this.brandVisa = brandVisa;
    this.btnPowerbankRent = btnPowerbankRent;
    this.cardNumberText = cardNumberText;
    this.checkboxPowerbankPaywellOptIn = checkboxPowerbankPaywellOptIn;
    this.cvPowerbankCardSection = cvPowerbankCardSection;
    this.ivPowerbankCardIcon = ivPowerbankCardIcon;
    this.ivPowerbankPanelClose = ivPowerbankPanelClose;
    this.llPowerbankCardSection = llPowerbankCardSection;
    this.llPowerbankPaywellConsent = llPowerbankPaywellConsent;
    this.tvPowerbankBindHint = tvPowerbankBindHint;
    this.tvPowerbankCardBadge = tvPowerbankCardBadge;
    this.tvPowerbankCardTitle = tvPowerbankCardTitle;
    this.tvPowerbankDetailLink = tvPowerbankDetailLink;
    this.tvPowerbankPanelTitle = tvPowerbankPanelTitle;
    this.tvPowerbankPaywellHint = tvPowerbankPaywellHint;
    this.tvPowerbankPlanContent = tvPowerbankPlanContent;
    this.tvPowerbankPlanName = tvPowerbankPlanName;
    this.tvPowerbankPrepaidAmount = tvPowerbankPrepaidAmount;
  }

  /**
   * Returns the root captured at bind time, typed as CardView so callers need no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root has no container to build layout params from and is not attached
   * anywhere, so the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static LayoutPowerbankPlanPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the panel layout and binds it; when attachToParent is true, parent must be non-null
   * because it is used directly to add the root.
   */
  @NonNull
  public static LayoutPowerbankPlanPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent without attaching, and keeps the return value the panel root rather than parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.layout_powerbank_plan_panel, parent, false);
    // Attaching is done by hand after inflation, so the binding is built from the panel root in
    // both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated root. The root must be a CardView and must contain
   * every required id among its descendants. The first missing id causes a NullPointerException
   * naming it. A root of another type fails with ClassCastException, but only after all lookups
   * succeed.
   */
  @NonNull
  public static LayoutPowerbankPlanPanelBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and is reported below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below with id
    // still holding the id that was not found, so the reported name is always the first missing
    // view in this order.
    missingId: {
      // Each step stores the id in id before the lookup; without that assignment the error would
      // name the wrong view. For example, if brand_amex is present but brand_bound_container is
      // not, id holds brand_bound_container's id when the break happens.
      id = R.id.brand_amex;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when none has the id; a view with the right id but another type fails with
      // ClassCastException at this assignment instead of being reported as missing.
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

      id = R.id.btn_powerbank_rent;
      Button btnPowerbankRent = ViewBindings.findChildViewById(rootView, id);
      if (btnPowerbankRent == null) {
        break missingId;
      }

      id = R.id.card_number_text;
      TextView cardNumberText = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberText == null) {
        break missingId;
      }

      id = R.id.checkbox_powerbank_paywell_opt_in;
      CheckBox checkboxPowerbankPaywellOptIn = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPowerbankPaywellOptIn == null) {
        break missingId;
      }

      id = R.id.cv_powerbank_card_section;
      CardView cvPowerbankCardSection = ViewBindings.findChildViewById(rootView, id);
      if (cvPowerbankCardSection == null) {
        break missingId;
      }

      id = R.id.iv_powerbank_card_icon;
      ImageView ivPowerbankCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerbankCardIcon == null) {
        break missingId;
      }

      id = R.id.iv_powerbank_panel_close;
      ImageView ivPowerbankPanelClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerbankPanelClose == null) {
        break missingId;
      }

      id = R.id.ll_powerbank_card_section;
      LinearLayout llPowerbankCardSection = ViewBindings.findChildViewById(rootView, id);
      if (llPowerbankCardSection == null) {
        break missingId;
      }

      id = R.id.ll_powerbank_paywell_consent;
      LinearLayout llPowerbankPaywellConsent = ViewBindings.findChildViewById(rootView, id);
      if (llPowerbankPaywellConsent == null) {
        break missingId;
      }

      id = R.id.tv_powerbank_bind_hint;
      TextView tvPowerbankBindHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerbankBindHint == null) {
        break missingId;
      }

      id = R.id.tv_powerbank_card_badge;
      TextView tvPowerbankCardBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerbankCardBadge == null) {
        break missingId;
      }

      id = R.id.tv_powerbank_card_title;
      TextView tvPowerbankCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerbankCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_powerbank_detail_link;
      TextView tvPowerbankDetailLink = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerbankDetailLink == null) {
        break missingId;
      }

      id = R.id.tv_powerbank_panel_title;
      TextView tvPowerbankPanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerbankPanelTitle == null) {
        break missingId;
      }

      id = R.id.tv_powerbank_paywell_hint;
      TextView tvPowerbankPaywellHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerbankPaywellHint == null) {
        break missingId;
      }

      id = R.id.tv_powerbank_plan_content;
      TextView tvPowerbankPlanContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerbankPlanContent == null) {
        break missingId;
      }

      id = R.id.tv_powerbank_plan_name;
      TextView tvPowerbankPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerbankPlanName == null) {
        break missingId;
      }

      id = R.id.tv_powerbank_prepaid_amount;
      TextView tvPowerbankPrepaidAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerbankPrepaidAmount == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast of rootView happens here, after the
      // children are known to exist.
      return new LayoutPowerbankPlanPanelBinding((CardView) rootView, brandAmex, brandBoundContainer,
          brandIconSingle, brandListContainer, brandMastercard, brandUnionpay, brandVisa,
          btnPowerbankRent, cardNumberText, checkboxPowerbankPaywellOptIn, cvPowerbankCardSection,
          ivPowerbankCardIcon, ivPowerbankPanelClose, llPowerbankCardSection,
          llPowerbankPaywellConsent, tvPowerbankBindHint, tvPowerbankCardBadge, tvPowerbankCardTitle,
          tvPowerbankDetailLink, tvPowerbankPanelTitle, tvPowerbankPaywellHint,
          tvPowerbankPlanContent, tvPowerbankPlanName, tvPowerbankPrepaidAmount);
    }
    // Converts the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
