/*
 * Binds the activity_recharge layout (a recharge button, a terms checkbox, a recycler list, a
 * toolbar, a protocol text and an included payment chooser) to typed final fields. inflate creates
 * the view tree and passes its root to bind. bind resolves the views by ID in declared order,
 * wraps the included chooser in LayoutPaymentChooserBinding, and constructs the binding only when
 * all views are present. getRoot returns the LinearLayout root.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ActivityRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRechargeNow;

  @NonNull
  public final CheckBox ckbAgreeTnc;

  /**
   * Nested binding for the included payment chooser; the chooser's own views are reached through
   * it, not through fields of this class.
   */
  @NonNull
  public final LayoutPaymentChooserBinding paymentMethodSelectorContainer;

  @NonNull
  public final RecyclerView rvRechargeTags;

  @NonNull
  public final Toolbar toolbarRecharge;

  @NonNull
  public final TextView tvRechargeProtocol;

  private ActivityRechargeBinding(@NonNull LinearLayout rootView, @NonNull Button btnRechargeNow,
      @NonNull CheckBox ckbAgreeTnc, @NonNull LayoutPaymentChooserBinding paymentMethodSelectorContainer,
      @NonNull RecyclerView rvRechargeTags, @NonNull Toolbar toolbarRecharge,
      @NonNull TextView tvRechargeProtocol) {
    this.rootView = rootView;
    this.btnRechargeNow = btnRechargeNow;
    this.ckbAgreeTnc = ckbAgreeTnc;
    this.paymentMethodSelectorContainer = paymentMethodSelectorContainer;
    this.rvRechargeTags = rvRechargeTags;
    this.toolbarRecharge = toolbarRecharge;
    this.tvRechargeProtocol = tvRechargeProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only supplies layout params; attaching stays with the addView call, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_recharge_now;
      Button btnRechargeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnRechargeNow == null) {
        break missingId;
      }

      id = R.id.ckb_agree_tnc;
      CheckBox ckbAgreeTnc = ViewBindings.findChildViewById(rootView, id);
      if (ckbAgreeTnc == null) {
        break missingId;
      }

      id = R.id.payment_method_selector_container;
      // Found as a plain View, since only its presence is checked here before it is handed to the
      // included layout's binding class.
      View paymentMethodSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodSelectorContainer == null) {
        break missingId;
      }
      // This resolves the chooser's inner views before rv_recharge_tags and the toolbar are looked
      // up.
      LayoutPaymentChooserBinding binding_paymentMethodSelectorContainer = LayoutPaymentChooserBinding.bind(paymentMethodSelectorContainer);

      id = R.id.rv_recharge_tags;
      RecyclerView rvRechargeTags = ViewBindings.findChildViewById(rootView, id);
      if (rvRechargeTags == null) {
        break missingId;
      }

      id = R.id.toolbar_recharge;
      Toolbar toolbarRecharge = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRecharge == null) {
        break missingId;
      }

      id = R.id.tv_recharge_protocol;
      TextView tvRechargeProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeProtocol == null) {
        break missingId;
      }

      // The cast expects a LinearLayout at the top of the layout; another type throws
      // ClassCastException.
      return new ActivityRechargeBinding((LinearLayout) rootView, btnRechargeNow, ckbAgreeTnc,
          binding_paymentMethodSelectorContainer, rvRechargeTags, toolbarRecharge,
          tvRechargeProtocol);
    }
    // Example: if btn_recharge_now and ckb_agree_tnc are found but
    // payment_method_selector_container is absent, id holds that container's ID when the block is
    // left, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
