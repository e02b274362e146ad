/*
 * Binds the add-card screen's layout. inflate loads activity_add_card and passes its root to bind,
 * which resolves the add button, the card brand icon, the Stripe card number, expiry and CVC
 * inputs, the holder-name input and label, the toolbar, and four TextViews named after those
 * inputs. The root RelativeLayout is stored twice, once as the binding's root and once as
 * rlAddCardParent. The first view that cannot be found aborts binding with a NullPointerException
 * naming its id.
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

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;
import com.stripe.android.view.CardNumberEditText;
import com.stripe.android.view.CvcEditText;
import com.stripe.android.view.ExpiryDateEditText;

public final class ActivityAddCardBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final Button btnAddCard;

  public final ImageView iconCardBrand;

  public final CvcEditText inputCardCvc;

  public final ExpiryDateEditText inputCardExpiryDate;

  public final EditText inputCardHolderName;

  public final CardNumberEditText inputCardNumber;

  public final TextView labelCardHolderName;

  public final RelativeLayout rlAddCardParent;

  public final Toolbar toolbarAddCard;

  public final TextView tvCardCvcErrorMsg;

  public final TextView tvCardExpiryDateErrorMsg;

  public final TextView tvCardHolderNameErrorMsg;

  public final TextView tvCardNumberErrorMsg;

  private ActivityAddCardBinding(RelativeLayout rootView, Button btnAddCard,
      ImageView iconCardBrand, CvcEditText inputCardCvc,
      ExpiryDateEditText inputCardExpiryDate, EditText inputCardHolderName,
      CardNumberEditText inputCardNumber, TextView labelCardHolderName,
      RelativeLayout rlAddCardParent, Toolbar toolbarAddCard,
      TextView tvCardCvcErrorMsg, TextView tvCardExpiryDateErrorMsg,
      TextView tvCardHolderNameErrorMsg, TextView tvCardNumberErrorMsg) {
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; it returns the same fully checked binding as
   * the three-argument form.
   */
  public static ActivityAddCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told never to attach, and the root is added to parent afterwards only when
   * attachToParent is true. A null parent with attachToParent true fails in addView with
   * NullPointerException.
   */
  public static ActivityAddCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAddCardBinding bind(View rootView) {
    int id;
    // Lookups run in this fixed order, and the labelled break leaves id at the failing one. For
    // example, if input_card_number is absent, the button, icon, CVC, expiry and holder-name
    // checks have already passed and the exception names input_card_number.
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

      // Taken from the root itself by cast rather than by findChildViewById, which searches only
      // the root's children. The cast runs before the toolbar check and throws ClassCastException
      // if the root is not a RelativeLayout.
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

      // rootView is cast a second time here for the root field, so root and rlAddCardParent always
      // refer to the same view.
      return new ActivityAddCardBinding((RelativeLayout) rootView, btnAddCard, iconCardBrand,
          inputCardCvc, inputCardExpiryDate, inputCardHolderName, inputCardNumber,
          labelCardHolderName, rlAddCardParent, toolbarAddCard, tvCardCvcErrorMsg,
          tvCardExpiryDateErrorMsg, tvCardHolderNameErrorMsg, tvCardNumberErrorMsg);
    }
    // Reached only through a break, so id is the id of the missing view, and getResourceName gives
    // its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
