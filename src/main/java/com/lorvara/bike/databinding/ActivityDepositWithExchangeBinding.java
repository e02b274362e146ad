/*
 * Binds the deposit screen variant that also offers an exchange into one object with typed fields.
 * The root is a ConstraintLayout holding a Button, four TextViews and a Toolbar. inflate creates
 * the tree from the layout and hands it to bind. bind finds the six children by ID in a fixed
 * order and builds the binding only when all of them exist; otherwise it throws with the name of
 * the first absent ID.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ActivityDepositWithExchangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnExchangeDeposit;

  @NonNull
  public final TextView btnRefundDeposit;

  @NonNull
  public final Toolbar toolbarDeposit;

  @NonNull
  public final TextView tvDepositAccount;

  @NonNull
  public final TextView tvExchangeDepositDetail;

  @NonNull
  public final TextView tvExchangeDepositToRechargeAmount;

  private ActivityDepositWithExchangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnExchangeDeposit, @NonNull TextView btnRefundDeposit,
      @NonNull Toolbar toolbarDeposit, @NonNull TextView tvDepositAccount,
      @NonNull TextView tvExchangeDepositDetail,
      @NonNull TextView tvExchangeDepositToRechargeAmount) {
    this.rootView = rootView;
    this.btnExchangeDeposit = btnExchangeDeposit;
    this.btnRefundDeposit = btnRefundDeposit;
    this.toolbarDeposit = toolbarDeposit;
    this.tvDepositAccount = tvDepositAccount;
    this.tvExchangeDepositDetail = tvExchangeDepositDetail;
    this.tvExchangeDepositToRechargeAmount = tvExchangeDepositToRechargeAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepositWithExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // A binding made this way has no parent layout params. The caller must place getRoot() into a
    // container or window itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepositWithExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root can take its layout params; attaching is left to the
    // next step. With attachToParent true and parent null, the addView call fails.
    View root = inflater.inflate(R.layout.activity_deposit_with_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepositWithExchangeBinding bind(@NonNull View rootView) {
    int id;
    // missingId labels a block whose only normal exit is the return. Every failed lookup breaks to
    // the code after the block, which reports whatever id was set last.
    missingId: {
      id = R.id.btn_exchange_deposit;
      // findChildViewById infers its return type from this variable. If a view of another class
      // has this ID, the assignment fails with a ClassCastException rather than a null.
      Button btnExchangeDeposit = ViewBindings.findChildViewById(rootView, id);
      if (btnExchangeDeposit == null) {
        break missingId;
      }

      id = R.id.btn_refund_deposit;
      TextView btnRefundDeposit = ViewBindings.findChildViewById(rootView, id);
      if (btnRefundDeposit == null) {
        break missingId;
      }

      id = R.id.toolbar_deposit;
      Toolbar toolbarDeposit = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDeposit == null) {
        break missingId;
      }

      id = R.id.tv_deposit_account;
      TextView tvDepositAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositAccount == null) {
        break missingId;
      }

      id = R.id.tv_exchange_deposit_detail;
      TextView tvExchangeDepositDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeDepositDetail == null) {
        break missingId;
      }

      id = R.id.tv_exchange_deposit_to_recharge_amount;
      TextView tvExchangeDepositToRechargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeDepositToRechargeAmount == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout. Calling bind on a root of
      // another type throws ClassCastException even when all six children are found.
      return new ActivityDepositWithExchangeBinding((ConstraintLayout) rootView,
          btnExchangeDeposit, btnRefundDeposit, toolbarDeposit, tvDepositAccount,
          tvExchangeDepositDetail, tvExchangeDepositToRechargeAmount);
    }
    // For example, with btn_exchange_deposit absent, id is still R.id.btn_exchange_deposit and
    // none of the five later views are searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
