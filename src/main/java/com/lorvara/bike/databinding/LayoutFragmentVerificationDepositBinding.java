/*
 * Binds the layout_fragment_verification_deposit layout, a LinearLayout root, to a deposit button
 * and two text views. inflate inflates the layout, optionally adds it to a parent, and passes the
 * root to bind. bind looks up btn_deposit, tv_deposit_protocol and
 * tv_verification_fragment_deposit_account in that order. All three are required, and the first
 * one not found ends binding with a NullPointerException naming it.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class LayoutFragmentVerificationDepositBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDeposit;

  @NonNull
  public final TextView tvDepositProtocol;

  @NonNull
  public final TextView tvVerificationFragmentDepositAccount;

  /**
   * Private; bind is the only path in and passes only views it has checked for null.
   */
  private LayoutFragmentVerificationDepositBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDeposit, @NonNull TextView tvDepositProtocol,
      @NonNull TextView tvVerificationFragmentDepositAccount) {
    this.rootView = rootView;
    this.btnDeposit = btnDeposit;
    this.tvDepositProtocol = tvDepositProtocol;
    this.tvVerificationFragmentDepositAccount = tvVerificationFragmentDepositAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentVerificationDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentVerificationDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind expects; parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.layout_fragment_verification_deposit, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentVerificationDepositBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is stored before its lookup; if only tv_deposit_protocol is missing, the block exits
    // with id equal to R.id.tv_deposit_protocol.
    missingId: {
      id = R.id.btn_deposit;
      Button btnDeposit = ViewBindings.findChildViewById(rootView, id);
      if (btnDeposit == null) {
        break missingId;
      }

      id = R.id.tv_deposit_protocol;
      TextView tvDepositProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositProtocol == null) {
        break missingId;
      }

      id = R.id.tv_verification_fragment_deposit_account;
      TextView tvVerificationFragmentDepositAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationFragmentDepositAccount == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutFragmentVerificationDepositBinding((LinearLayout) rootView, btnDeposit,
          tvDepositProtocol, tvVerificationFragmentDepositAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
