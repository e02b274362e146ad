/*
 * Fills the add-card activity's fields with its root layout, toolbar, add button and brand icon,
 * plus the Stripe card number, expiry and CVC inputs with their error labels and a holder name
 * field, all found by id in one view tree. Unbind sets the fields back to null and drops the
 * activity reference, so each binder instance serves one bind and one unbind.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;
import com.stripe.android.view.CardNumberEditText;
import com.stripe.android.view.CvcEditText;
import com.stripe.android.view.ExpiryDateEditText;

public class AddCardActivity_ViewBinding implements Unbinder {
  private AddCardActivity target;

  public AddCardActivity_ViewBinding(AddCardActivity target) {
    // The decor view covers the whole window, so this overload works once setContentView has run;
    // before that the ids are absent.
    this(target, target.getWindow().getDecorView());
  }

  public AddCardActivity_ViewBinding(AddCardActivity target, View source) {
    this.target = target;

    // Each lookup both finds the view and checks its class; a missing id or a view of another type
    // ends the constructor with an exception whose message names the quoted field.
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_add_card_parent, "field 'rlRootView'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_add_card, "field 'toolbar'", Toolbar.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add_card, "field 'btnAdd'", Button.class);
    target.iconCardBrand = Utils.findRequiredViewAsType(source, R.id.icon_card_brand, "field 'iconCardBrand'", ImageView.class);
    target.cardNumberEditText = Utils.findRequiredViewAsType(source, R.id.input_card_number, "field 'cardNumberEditText'", CardNumberEditText.class);
    target.cardNumberErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_card_number_error_msg, "field 'cardNumberErrorMsg'", TextView.class);
    target.cardExpiryDateEditText = Utils.findRequiredViewAsType(source, R.id.input_card_expiry_date, "field 'cardExpiryDateEditText'", ExpiryDateEditText.class);
    target.cardExpiryDateErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_card_expiry_date_error_msg, "field 'cardExpiryDateErrorMsg'", TextView.class);
    target.cvcEditText = Utils.findRequiredViewAsType(source, R.id.input_card_cvc, "field 'cvcEditText'", CvcEditText.class);
    target.cardHolderNameEditText = Utils.findRequiredViewAsType(source, R.id.input_card_holder_name, "field 'cardHolderNameEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    AddCardActivity target = this.target;
    // The target is read into a local and cleared before the fields are nulled, so a repeat call
    // sees null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRootView = null;
    target.toolbar = null;
    target.btnAdd = null;
    target.iconCardBrand = null;
    target.cardNumberEditText = null;
    target.cardNumberErrorMsg = null;
    target.cardExpiryDateEditText = null;
    target.cardExpiryDateErrorMsg = null;
    target.cvcEditText = null;
    target.cardHolderNameEditText = null;
  }
}
