/*
 * Wraps the deposit screen's layout in one object: a RelativeLayout root, two TextViews and a
 * Toolbar, each held in a typed final field. inflate builds the view tree and passes it to bind.
 * Callers that already have a tree call bind directly. bind looks up every child by ID and either
 * returns the filled object or throws, so a returned binding never has a null field.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ActivityDepositBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnRefundDeposit;

  @NonNull
  public final Toolbar toolbarDeposit;

  @NonNull
  public final TextView tvDepositAccount;

  private ActivityDepositBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnRefundDeposit, @NonNull Toolbar toolbarDeposit,
      @NonNull TextView tvDepositAccount) {
    this.rootView = rootView;
    this.btnRefundDeposit = btnRefundDeposit;
    this.toolbarDeposit = toolbarDeposit;
    this.tvDepositAccount = tvDepositAccount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call always passes false for attaching. parent.addView attaches the root
    // afterwards instead, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepositBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_refund_deposit;
      // Lookups run in field order and each failure breaks out at once, leaving id on the missing
      // view. For example, if only toolbar_deposit is absent, id holds R.id.toolbar_deposit and
      // tv_deposit_account is never searched.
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

      return new ActivityDepositBinding((RelativeLayout) rootView, btnRefundDeposit, toolbarDeposit,
          tvDepositAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
