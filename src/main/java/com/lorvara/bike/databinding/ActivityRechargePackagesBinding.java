/*
 * Binds the recharge packages screen layout to typed fields so an activity reaches its views
 * without searching by id itself. inflate builds R.layout.activity_recharge_packages and hands the
 * root to bind; callers with an existing root call bind directly. bind looks up each required
 * child in a fixed order and wraps the included payment chooser in its own binding. Only after
 * every lookup succeeds does it call the private constructor, so each field of a returned object
 * is set. A missing child ends binding with a NullPointerException naming that id.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ActivityRechargePackagesBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, the one method ViewBinding requires; its
   * ConstraintLayout type comes from the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox ckbAgreeTnc;

  /**
   * Held as the included layout's binding rather than a View, so the chooser's own children are
   * reached through this object; its root is the view found under
   * payment_method_selector_container.
   */
  @NonNull
  public final LayoutPaymentChooserBinding paymentMethodSelectorContainer;

  @NonNull
  public final LinearLayout rechargePackageAgreeTncContainer;

  @NonNull
  public final RecyclerView rechargePackageList;

  @NonNull
  public final Button rechargePackagePayButton;

  @NonNull
  public final RelativeLayout rechargePackagePaymentMethodContainer;

  @NonNull
  public final TextView rechargePackagePaymentMethodTitle;

  @NonNull
  public final Toolbar toolbarRechargePackage;

  @NonNull
  public final TextView tvRechargePackageProtocol;

  /**
   * Private, so bind is the only place that creates an instance, and it calls this only after all
   * lookups passed; arguments are stored as given.
   */
  private ActivityRechargePackagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox ckbAgreeTnc, @NonNull LayoutPaymentChooserBinding paymentMethodSelectorContainer,
      @NonNull LinearLayout rechargePackageAgreeTncContainer,
      @NonNull RecyclerView rechargePackageList, @NonNull Button rechargePackagePayButton,
      @NonNull RelativeLayout rechargePackagePaymentMethodContainer,
      @NonNull TextView rechargePackagePaymentMethodTitle, @NonNull Toolbar toolbarRechargePackage,
      @NonNull TextView tvRechargePackageProtocol) {
    this.rootView = rootView;
    this.ckbAgreeTnc = ckbAgreeTnc;
    this.paymentMethodSelectorContainer = paymentMethodSelectorContainer;
    this.rechargePackageAgreeTncContainer = rechargePackageAgreeTncContainer;
    this.rechargePackageList = rechargePackageList;
    this.rechargePackagePayButton = rechargePackagePayButton;
    this.rechargePackagePaymentMethodContainer = rechargePackagePaymentMethodContainer;
    this.rechargePackagePaymentMethodTitle = rechargePackagePaymentMethodTitle;
    this.toolbarRechargePackage = toolbarRechargePackage;
    this.tvRechargePackageProtocol = tvRechargePackageProtocol;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargePackagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static ActivityRechargePackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size layout params for parent
    // without attaching, so the call returns the layout's own root, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_recharge_packages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargePackagesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that, once the block is left, it still holds the failing
      // id; for example, if only recharge_package_list is absent, the three earlier lookups pass
      // and the message names recharge_package_list.
      id = R.id.ckb_agree_tnc;
      // findChildViewById is generic, so the result is cast to CheckBox at this assignment; a view
      // with this id of another type raises ClassCastException rather than breaking out.
      CheckBox ckbAgreeTnc = ViewBindings.findChildViewById(rootView, id);
      if (ckbAgreeTnc == null) {
        break missingId;
      }

      id = R.id.payment_method_selector_container;
      View paymentMethodSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodSelectorContainer == null) {
        break missingId;
      }
      // The include is bound as soon as it is found, before the remaining lookups; any exception
      // from LayoutPaymentChooserBinding.bind propagates, since nothing here catches it.
      LayoutPaymentChooserBinding binding_paymentMethodSelectorContainer = LayoutPaymentChooserBinding.bind(paymentMethodSelectorContainer);

      id = R.id.recharge_package_agree_tnc_container;
      LinearLayout rechargePackageAgreeTncContainer = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackageAgreeTncContainer == null) {
        break missingId;
      }

      id = R.id.recharge_package_list;
      RecyclerView rechargePackageList = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackageList == null) {
        break missingId;
      }

      id = R.id.recharge_package_pay_button;
      Button rechargePackagePayButton = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackagePayButton == null) {
        break missingId;
      }

      id = R.id.recharge_package_payment_method_container;
      RelativeLayout rechargePackagePaymentMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackagePaymentMethodContainer == null) {
        break missingId;
      }

      id = R.id.recharge_package_payment_method_title;
      TextView rechargePackagePaymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackagePaymentMethodTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_recharge_package;
      Toolbar toolbarRechargePackage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRechargePackage == null) {
        break missingId;
      }

      id = R.id.tv_recharge_package_protocol;
      TextView tvRechargePackageProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargePackageProtocol == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // even after every child was found.
      return new ActivityRechargePackagesBinding((ConstraintLayout) rootView, ckbAgreeTnc,
          binding_paymentMethodSelectorContainer, rechargePackageAgreeTncContainer,
          rechargePackageList, rechargePackagePayButton, rechargePackagePaymentMethodContainer,
          rechargePackagePaymentMethodTitle, toolbarRechargePackage, tvRechargePackageProtocol);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
