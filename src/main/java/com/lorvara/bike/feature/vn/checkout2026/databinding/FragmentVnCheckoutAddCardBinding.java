/*
 * Holds typed references to the views of the fragment_vn_checkout_add_card layout, a
 * NestedScrollView with two buttons, card entry fields and an error text. Both inflate overloads
 * produce the layout root and pass it to bind. bind looks up seven children by id and builds the
 * holder only when every one is found. Otherwise it throws, naming the first missing id. Callers
 * use getRoot as the content view and the public fields to read card input or show an error.
 */
package com.lorvara.bike.feature.vn.checkout2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lorvara.bike.feature.vn.checkout2026.R;
import com.stripe.android.view.CardNumberEditText;
import com.stripe.android.view.CvcEditText;
import com.stripe.android.view.ExpiryDateEditText;

/**
 * Fragment add card
 */
public final class FragmentVnCheckoutAddCardBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final EditText etCardName;

  @NonNull
  public final CardNumberEditText etCardNumber;

  @NonNull
  public final CvcEditText etCvc;

  @NonNull
  public final ExpiryDateEditText etExpiryDate;

  @NonNull
  public final TextView tvCardAddError;

  /**
   * Private, so bind is the only way to get an instance, and every field is non-null once one
   * exists.
   */
  private FragmentVnCheckoutAddCardBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton btnClose, @NonNull MaterialButton btnConfirm,
      @NonNull EditText etCardName, @NonNull CardNumberEditText etCardNumber,
      @NonNull CvcEditText etCvc, @NonNull ExpiryDateEditText etExpiryDate,
      @NonNull TextView tvCardAddError) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.etCardName = etCardName;
    this.etCardNumber = etCardNumber;
    this.etCvc = etCvc;
    this.etExpiryDate = etExpiryDate;
    this.tvCardAddError = tvCardAddError;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVnCheckoutAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVnCheckoutAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root receives layout params that suit it, but attaching is
    // always false here. With true, inflate would return the parent instead of the layout root,
    // which is what bind needs. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_vn_checkout_add_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVnCheckoutAddCardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the view that was not found.
    int id;
    missingId: {
      // Ids are checked in this fixed order, so when several views are missing only the earliest
      // in the order is named in the exception.
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_card_name;
      EditText etCardName = ViewBindings.findChildViewById(rootView, id);
      if (etCardName == null) {
        break missingId;
      }

      id = R.id.et_card_number;
      CardNumberEditText etCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCardNumber == null) {
        break missingId;
      }

      id = R.id.et_cvc;
      CvcEditText etCvc = ViewBindings.findChildViewById(rootView, id);
      if (etCvc == null) {
        break missingId;
      }

      id = R.id.et_expiry_date;
      ExpiryDateEditText etExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (etExpiryDate == null) {
        break missingId;
      }

      id = R.id.tv_card_add_error;
      TextView tvCardAddError = ViewBindings.findChildViewById(rootView, id);
      if (tvCardAddError == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a NestedScrollView, for
      // example when bind is called on a child instead of the layout root.
      return new FragmentVnCheckoutAddCardBinding((NestedScrollView) rootView, btnClose,
          btnConfirm, etCardName, etCardNumber, etCvc, etExpiryDate, tvCardAddError);
    }
    // getResourceName returns the full name in the form package:id/et_cvc, so the message says
    // exactly which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
