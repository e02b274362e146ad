/*
 * Inflates the add-card form and binds its six views into public final fields: a close button, a
 * confirm button, a plain name field, and Stripe's card number, CVC and expiry inputs. inflate
 * hands the new tree to bind, which finds each view in order and then either builds the object or
 * throws with the first missing id. Unlike the other screens, the root here is a NestedScrollView.
 */
package com.lorvara.bike.feature.vn.wallet2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lorvara.bike.feature.vn.wallet2026.R;
import com.stripe.android.view.CardNumberEditText;
import com.stripe.android.view.CvcEditText;
import com.stripe.android.view.ExpiryDateEditText;

/**
 * Bảng tạo thẻ mới - 2026 phiên bản.
 *
 */
@SuppressWarnings("javadoc")
public final class FragmentAddCard2026Binding implements ViewBinding {
  /**
   * The root type is NestedScrollView, so getRoot returns that type and bind's cast requires the
   * layout's top element to be one.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final EditText etCardName;

  /**
   * The card fields use the Stripe view classes; a plain EditText with the same id would fail with
   * a ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final CardNumberEditText etCardNumber;

  @NonNull
  public final CvcEditText etCvc;

  @NonNull
  public final ExpiryDateEditText etExpiryDate;

  private FragmentAddCard2026Binding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton btnClose, @NonNull MaterialButton btnConfirm,
      @NonNull EditText etCardName, @NonNull CardNumberEditText etCardNumber,
      @NonNull CvcEditText etCvc, @NonNull ExpiryDateEditText etExpiryDate) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.etCardName = etCardName;
    this.etCardNumber = etCardNumber;
    this.etCvc = etCvc;
    this.etExpiryDate = etExpiryDate;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCard2026Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCard2026Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the form's own root, while a non-null parent still
    // supplies its layout params; a true attachToParent needs that parent.
    View root = inflater.inflate(R.layout.fragment_add_card_2026, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCard2026Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run btn_close, btn_confirm, et_card_name, et_card_number, et_cvc, then
    // et_expiry_date. If only et_cvc is absent, id holds R.id.et_cvc at the break and
    // et_expiry_date is never searched.
    missingId: {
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

      return new FragmentAddCard2026Binding((NestedScrollView) rootView, btnClose, btnConfirm,
          etCardName, etCardNumber, etCvc, etExpiryDate);
    }
    // getResourceName gives the package:type/entry name of the failed id, which becomes the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
