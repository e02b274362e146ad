/*
 * Binds the add-card screen layout to typed references for its close and confirm buttons and its
 * card name, card number, CVC and expiry inputs. Either inflate overload builds the view tree from
 * the layout resource and passes its root to bind. bind can also be called on a root that is
 * already inflated. It resolves every child by ID and builds the instance through the private
 * constructor. Callers reach the scroll container through getRoot and the children through the
 * public final fields.
 */
package com.lorvara.bike.feature.hk.wallet2026.databinding;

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
import com.lorvara.bike.feature.hk.wallet2026.R;
import com.stripe.android.view.CardNumberEditText;
import com.stripe.android.view.CvcEditText;
import com.stripe.android.view.ExpiryDateEditText;

public final class FragmentAddCard2026Binding implements ViewBinding {
  /**
   * Layout root, kept private so callers reach it only through getRoot, typed as NestedScrollView.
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
   * The card number, CVC and expiry fields are Stripe view classes, so the layout must declare
   * those exact types under these IDs or the typed lookup in bind fails with a cast error.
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
    // Uses a null parent, so the root gets no layout params derived from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCard2026Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater create layout params suited to that parent
    // while still returning the layout root itself rather than the parent; attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.fragment_add_card_2026, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCard2026Binding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one breaks out and its ID is reported.
    int id;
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

      // The root cast runs only after all six children were found; a root that is not a
      // NestedScrollView fails here with ClassCastException.
      return new FragmentAddCard2026Binding((NestedScrollView) rootView, btnClose, btnConfirm,
          etCardName, etCardNumber, etCvc, etExpiryDate);
    }
    // id still holds the ID of the lookup that failed. getResourceName turns it into a readable
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
