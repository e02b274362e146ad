/*
 * Binds the payment card brand layout: a LinearLayout root holding brand icons, two LinearLayout
 * containers, a single-brand icon and a card number TextView. inflate ends in bind, which checks
 * eight ids in a fixed order and throws a NullPointerException naming the first one missing. The
 * ninth public field, paymentCardBrandInfoContainer, is not looked up at all. It is the root view
 * itself, so it and getRoot return the same object.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * View Binding cho layout layout_payment_card_brand_info.xml
 */
public final class LayoutPaymentCardBrandInfoBinding implements ViewBinding {
  /**
   * Same object as paymentCardBrandInfoContainer; both are set from the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * brandAmex, brandMastercard, brandUnionpay and brandVisa are separate ImageView fields, each
   * required, so bind fails if any one is absent from the layout.
   */
  @NonNull
  public final ImageView brandAmex;

  /**
   * brandBoundContainer and brandListContainer are both LinearLayouts below the root; this binding
   * only holds them and changes neither.
   */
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
  public final TextView cardNumberText;

  /**
   * Refers to the root rather than to a child; see its assignment in bind.
   */
  @NonNull
  public final LinearLayout paymentCardBrandInfoContainer;

  private LayoutPaymentCardBrandInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView brandAmex, @NonNull LinearLayout brandBoundContainer,
      @NonNull ImageView brandIconSingle, @NonNull LinearLayout brandListContainer,
      @NonNull ImageView brandMastercard, @NonNull ImageView brandUnionpay,
      @NonNull ImageView brandVisa, @NonNull TextView cardNumberText,
      @NonNull LinearLayout paymentCardBrandInfoContainer) {
    this.rootView = rootView;
    this.brandAmex = brandAmex;
    this.brandBoundContainer = brandBoundContainer;
    this.brandIconSingle = brandIconSingle;
    this.brandListContainer = brandListContainer;
    this.brandMastercard = brandMastercard;
    this.brandUnionpay = brandUnionpay;
    this.brandVisa = brandVisa;
    this.cardNumberText = cardNumberText;
    this.paymentCardBrandInfoContainer = paymentCardBrandInfoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentCardBrandInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentCardBrandInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is this layout's LinearLayout; addView then attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_payment_card_brand_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentCardBrandInfoBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, and a break from the labeled block carries it to the error
    // code, so the message names the first missing id. Example: with brand_visa absent, the six
    // lookups before it succeed, the message names brand_visa and card_number_text is not checked.
    int id;
    missingId: {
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

      id = R.id.card_number_text;
      TextView cardNumberText = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberText == null) {
        break missingId;
      }

      // findChildViewById searches only views below rootView, so the root's own id could not be
      // found that way and the root is reused directly; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout paymentCardBrandInfoContainer = (LinearLayout) rootView;

      // Passes the same LinearLayout twice, as rootView and as paymentCardBrandInfoContainer.
      return new LayoutPaymentCardBrandInfoBinding((LinearLayout) rootView, brandAmex,
          brandBoundContainer, brandIconSingle, brandListContainer, brandMastercard, brandUnionpay,
          brandVisa, cardNumberText, paymentCardBrandInfoContainer);
    }
    // Only reached through a break; getResourceName resolves id, still the failed one, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
