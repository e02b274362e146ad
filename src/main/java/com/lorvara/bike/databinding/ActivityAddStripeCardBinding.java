/*
 * Binds the add-card screen. It inflates the layout, looks up each required child by ID and
 * exposes them as final fields: card-number, expiry and CVC inputs from the Stripe SDK, a
 * holder-name field, a brand icon and one error text view per field. inflate always inflates the
 * layout unattached, optionally adds the root to the parent, and then delegates to bind. bind
 * checks the views one at a time and stops at the first absent one, reporting its resource name in
 * a NullPointerException.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;
import com.stripe.android.view.CardNumberEditText;
import com.stripe.android.view.CvcEditText;
import com.stripe.android.view.ExpiryDateEditText;

public final class ActivityAddStripeCardBinding implements ViewBinding {
  /**
   * The layout's top-level view; getRoot returns it so that callers can place the whole inflated
   * tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAddCard;

  @NonNull
  public final ImageView iconCardBrand;

  @NonNull
  public final CvcEditText inputCardCvc;

  @NonNull
  public final ExpiryDateEditText inputCardExpiryDate;

  @NonNull
  public final EditText inputCardHolderName;

  @NonNull
  public final CardNumberEditText inputCardNumber;

  @NonNull
  public final TextView labelCardHolderName;

  /**
   * Same object as rootView: bind takes it from the root itself rather than from a child lookup.
   */
  @NonNull
  public final RelativeLayout rlAddCardParent;

  @NonNull
  public final Toolbar toolbarAddCard;

  @NonNull
  public final TextView tvCardCvcErrorMsg;

  @NonNull
  public final TextView tvCardExpiryDateErrorMsg;

  @NonNull
  public final TextView tvCardHolderNameErrorMsg;

  @NonNull
  public final TextView tvCardNumberErrorMsg;

  private ActivityAddStripeCardBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAddCard,
      @NonNull ImageView iconCardBrand, @NonNull CvcEditText inputCardCvc,
      @NonNull ExpiryDateEditText inputCardExpiryDate, @NonNull EditText inputCardHolderName,
      @NonNull CardNumberEditText inputCardNumber, @NonNull TextView labelCardHolderName,
      @NonNull RelativeLayout rlAddCardParent, @NonNull Toolbar toolbarAddCard,
      @NonNull TextView tvCardCvcErrorMsg, @NonNull TextView tvCardExpiryDateErrorMsg,
      @NonNull TextView tvCardHolderNameErrorMsg, @NonNull TextView tvCardNumberErrorMsg) {
    this.rootView = rootView;
    this.btnAddCard = btnAddCard;
    this.iconCardBrand = iconCardBrand;
    this.inputCardCvc = inputCardCvc;
    this.inputCardExpiryDate = inputCardExpiryDate;
    this.inputCardHolderName = inputCardHolderName;
    this.inputCardNumber = inputCardNumber;
    this.labelCardHolderName = labelCardHolderName;
    this.rlAddCardParent = rlAddCardParent;
    this.toolbarAddCard = toolbarAddCard;
    this.tvCardCvcErrorMsg = tvCardCvcErrorMsg;
    this.tvCardExpiryDateErrorMsg = tvCardExpiryDateErrorMsg;
    this.tvCardHolderNameErrorMsg = tvCardHolderNameErrorMsg;
    this.tvCardNumberErrorMsg = tvCardNumberErrorMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddStripeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddStripeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; passing parent still lets the root's layout params be
    // resolved against it, and the attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_add_stripe_card, parent, false);
    // When attachToParent is true, a null parent throws a NullPointerException at addView, so
    // callers must supply one in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddStripeCardBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; it is declared outside the block so that the failure
    // path can still read it.
    int id;
    // Labeled block: each failed lookup breaks out with id still set to the missing view's ID, so
    // the code after the block can name it. Lookups run in a fixed order, so only the first absent
    // view is reported.
    missingId: {
      id = R.id.btn_add_card;
      Button btnAddCard = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCard == null) {
        break missingId;
      }

      id = R.id.icon_card_brand;
      ImageView iconCardBrand = ViewBindings.findChildViewById(rootView, id);
      if (iconCardBrand == null) {
        break missingId;
      }

      id = R.id.input_card_cvc;
      CvcEditText inputCardCvc = ViewBindings.findChildViewById(rootView, id);
      if (inputCardCvc == null) {
        break missingId;
      }

      id = R.id.input_card_expiry_date;
      ExpiryDateEditText inputCardExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (inputCardExpiryDate == null) {
        break missingId;
      }

      id = R.id.input_card_holder_name;
      EditText inputCardHolderName = ViewBindings.findChildViewById(rootView, id);
      if (inputCardHolderName == null) {
        break missingId;
      }

      id = R.id.input_card_number;
      CardNumberEditText inputCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputCardNumber == null) {
        break missingId;
      }

      id = R.id.label_card_holder_name;
      TextView labelCardHolderName = ViewBindings.findChildViewById(rootView, id);
      if (labelCardHolderName == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's top element must be a
      // RelativeLayout or a ClassCastException is thrown.
      RelativeLayout rlAddCardParent = (RelativeLayout) rootView;

      id = R.id.toolbar_add_card;
      Toolbar toolbarAddCard = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAddCard == null) {
        break missingId;
      }

      id = R.id.tv_card_cvc_error_msg;
      TextView tvCardCvcErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvCardCvcErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_card_expiry_date_error_msg;
      TextView tvCardExpiryDateErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvCardExpiryDateErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_card_holder_name_error_msg;
      TextView tvCardHolderNameErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvCardHolderNameErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_card_number_error_msg;
      TextView tvCardNumberErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumberErrorMsg == null) {
        break missingId;
      }

      return new ActivityAddStripeCardBinding((RelativeLayout) rootView, btnAddCard, iconCardBrand,
          inputCardCvc, inputCardExpiryDate, inputCardHolderName, inputCardNumber,
          labelCardHolderName, rlAddCardParent, toolbarAddCard, tvCardCvcErrorMsg,
          tvCardExpiryDateErrorMsg, tvCardHolderNameErrorMsg, tvCardNumberErrorMsg);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, so a
    // layout that lacks a view fails at bind time rather than later, when the field is used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
