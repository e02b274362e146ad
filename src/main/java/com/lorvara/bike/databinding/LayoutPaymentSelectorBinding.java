/*
 * Binds a payment selector layout whose LinearLayout root holds one RadioGroup and 23 other views
 * in groups that share a suffix. There are seven ImageView, seven RadioButton and seven
 * RelativeLayout fields, plus two TextView fields whose suffixes match two of those groups.
 * inflate builds the tree and calls bind, which resolves all 24 child views by ID in a fixed order
 * and stops at the first one missing. Only when every lookup succeeds does the private constructor
 * store the views in final fields. Callers then read the public fields directly; nothing here
 * tracks which option is checked.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * Holds references only: bind attaches no listeners and changes no view state.
 */
public final class LayoutPaymentSelectorBinding implements ViewBinding {
  /**
   * The LinearLayout root, kept private and exposed through getRoot; it is the view given to bind,
   * cast to its layout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlipayhk;

  @NonNull
  public final ImageView ivPayFree;

  @NonNull
  public final ImageView ivPayOnSite;

  @NonNull
  public final ImageView ivPayme;

  @NonNull
  public final ImageView ivStripeGpay;

  @NonNull
  public final ImageView ivStripePay;

  @NonNull
  public final ImageView ivWechatPay;

  @NonNull
  public final RadioButton rbAlipayhk;

  @NonNull
  public final RadioButton rbPayFree;

  @NonNull
  public final RadioButton rbPayOnSite;

  @NonNull
  public final RadioButton rbPayme;

  @NonNull
  public final RadioButton rbStripeGpay;

  @NonNull
  public final RadioButton rbStripePay;

  @NonNull
  public final RadioButton rbWechatPay;

  /**
   * Found by ID like the buttons; bind does not check that the RadioButton fields sit inside this
   * group.
   */
  @NonNull
  public final RadioGroup rgPayment;

  @NonNull
  public final RelativeLayout rlAlipayhk;

  @NonNull
  public final RelativeLayout rlPayFree;

  @NonNull
  public final RelativeLayout rlPayOnSite;

  @NonNull
  public final RelativeLayout rlPayme;

  @NonNull
  public final RelativeLayout rlStripeGpay;

  @NonNull
  public final RelativeLayout rlStripePay;

  @NonNull
  public final RelativeLayout rlWechatPay;

  /**
   * Only two suffixes have a TextView; the other five groups have no text field in this binding.
   */
  @NonNull
  public final TextView tvPayFree;

  @NonNull
  public final TextView tvPayOnSite;

  /**
   * Takes twenty-five parameters in field order. Many share a type, so two swapped arguments would
   * still compile and would silently bind the wrong views.
   */
  private LayoutPaymentSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAlipayhk, @NonNull ImageView ivPayFree, @NonNull ImageView ivPayOnSite,
      @NonNull ImageView ivPayme, @NonNull ImageView ivStripeGpay, @NonNull ImageView ivStripePay,
      @NonNull ImageView ivWechatPay, @NonNull RadioButton rbAlipayhk,
      @NonNull RadioButton rbPayFree, @NonNull RadioButton rbPayOnSite,
      @NonNull RadioButton rbPayme, @NonNull RadioButton rbStripeGpay,
      @NonNull RadioButton rbStripePay, @NonNull RadioButton rbWechatPay,
      @NonNull RadioGroup rgPayment, @NonNull RelativeLayout rlAlipayhk,
      @NonNull RelativeLayout rlPayFree, @NonNull RelativeLayout rlPayOnSite,
      @NonNull RelativeLayout rlPayme, @NonNull RelativeLayout rlStripeGpay,
      @NonNull RelativeLayout rlStripePay, @NonNull RelativeLayout rlWechatPay,
      @NonNull TextView tvPayFree, @NonNull TextView tvPayOnSite) {
    this.rootView = rootView;
    this.ivAlipayhk = ivAlipayhk;
    this.ivPayFree = ivPayFree;
    this.ivPayOnSite = ivPayOnSite;
    this.ivPayme = ivPayme;
    this.ivStripeGpay = ivStripeGpay;
    this.ivStripePay = ivStripePay;
    this.ivWechatPay = ivWechatPay;
    this.rbAlipayhk = rbAlipayhk;
    this.rbPayFree = rbPayFree;
    this.rbPayOnSite = rbPayOnSite;
    this.rbPayme = rbPayme;
    this.rbStripeGpay = rbStripeGpay;
    this.rbStripePay = rbStripePay;
    this.rbWechatPay = rbWechatPay;
    this.rgPayment = rgPayment;
    this.rlAlipayhk = rlAlipayhk;
    this.rlPayFree = rlPayFree;
    this.rlPayOnSite = rlPayOnSite;
    this.rlPayme = rlPayme;
    this.rlStripeGpay = rlStripeGpay;
    this.rlStripePay = rlStripePay;
    this.rlWechatPay = rlWechatPay;
    this.tvPayFree = tvPayFree;
    this.tvPayOnSite = tvPayOnSite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root typed as LinearLayout; a container should add this view, not any of its
    // children.
    return rootView;
  }

  @NonNull
  public static LayoutPaymentSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not applied, because the inflater has
    // no container to build LayoutParams from them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies LayoutParams, and attaching is
    // done below, so the returned root is this layout rather than the parent.
    View root = inflater.inflate(R.layout.layout_payment_selector, parent, false);
    // Requires a non-null parent; a true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a failed lookup still leaves the root added to the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentSelectorBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing ID is reported below.
    int id;
    // Every break lands after the block with id holding the failed lookup's ID; the return inside
    // the block is the only way to avoid the exception.
    missingId: {
      // Lookups are grouped by view type (images, radios, group, rows, texts) rather than by
      // suffix, and this order decides which ID is reported when several are missing.
      id = R.id.iv_alipayhk;
      ImageView ivAlipayhk = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipayhk == null) {
        break missingId;
      }

      id = R.id.iv_pay_free;
      ImageView ivPayFree = ViewBindings.findChildViewById(rootView, id);
      if (ivPayFree == null) {
        break missingId;
      }

      id = R.id.iv_pay_on_site;
      ImageView ivPayOnSite = ViewBindings.findChildViewById(rootView, id);
      if (ivPayOnSite == null) {
        break missingId;
      }

      id = R.id.iv_payme;
      ImageView ivPayme = ViewBindings.findChildViewById(rootView, id);
      if (ivPayme == null) {
        break missingId;
      }

      id = R.id.iv_stripe_gpay;
      ImageView ivStripeGpay = ViewBindings.findChildViewById(rootView, id);
      if (ivStripeGpay == null) {
        break missingId;
      }

      id = R.id.iv_stripe_pay;
      ImageView ivStripePay = ViewBindings.findChildViewById(rootView, id);
      if (ivStripePay == null) {
        break missingId;
      }

      id = R.id.iv_wechat_pay;
      ImageView ivWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatPay == null) {
        break missingId;
      }

      id = R.id.rb_alipayhk;
      RadioButton rbAlipayhk = ViewBindings.findChildViewById(rootView, id);
      if (rbAlipayhk == null) {
        break missingId;
      }

      id = R.id.rb_pay_free;
      RadioButton rbPayFree = ViewBindings.findChildViewById(rootView, id);
      if (rbPayFree == null) {
        break missingId;
      }

      id = R.id.rb_pay_on_site;
      RadioButton rbPayOnSite = ViewBindings.findChildViewById(rootView, id);
      if (rbPayOnSite == null) {
        break missingId;
      }

      id = R.id.rb_payme;
      RadioButton rbPayme = ViewBindings.findChildViewById(rootView, id);
      if (rbPayme == null) {
        break missingId;
      }

      id = R.id.rb_stripe_gpay;
      RadioButton rbStripeGpay = ViewBindings.findChildViewById(rootView, id);
      if (rbStripeGpay == null) {
        break missingId;
      }

      id = R.id.rb_stripe_pay;
      RadioButton rbStripePay = ViewBindings.findChildViewById(rootView, id);
      if (rbStripePay == null) {
        break missingId;
      }

      id = R.id.rb_wechat_pay;
      RadioButton rbWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (rbWechatPay == null) {
        break missingId;
      }

      // If all seven radio buttons exist but the group is missing, this is the first break, and
      // the error names rg_payment.
      id = R.id.rg_payment;
      RadioGroup rgPayment = ViewBindings.findChildViewById(rootView, id);
      if (rgPayment == null) {
        break missingId;
      }

      id = R.id.rl_alipayhk;
      RelativeLayout rlAlipayhk = ViewBindings.findChildViewById(rootView, id);
      if (rlAlipayhk == null) {
        break missingId;
      }

      id = R.id.rl_pay_free;
      RelativeLayout rlPayFree = ViewBindings.findChildViewById(rootView, id);
      if (rlPayFree == null) {
        break missingId;
      }

      id = R.id.rl_pay_on_site;
      RelativeLayout rlPayOnSite = ViewBindings.findChildViewById(rootView, id);
      if (rlPayOnSite == null) {
        break missingId;
      }

      id = R.id.rl_payme;
      RelativeLayout rlPayme = ViewBindings.findChildViewById(rootView, id);
      if (rlPayme == null) {
        break missingId;
      }

      id = R.id.rl_stripe_gpay;
      RelativeLayout rlStripeGpay = ViewBindings.findChildViewById(rootView, id);
      if (rlStripeGpay == null) {
        break missingId;
      }

      id = R.id.rl_stripe_pay;
      RelativeLayout rlStripePay = ViewBindings.findChildViewById(rootView, id);
      if (rlStripePay == null) {
        break missingId;
      }

      id = R.id.rl_wechat_pay;
      RelativeLayout rlWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (rlWechatPay == null) {
        break missingId;
      }

      id = R.id.tv_pay_free;
      TextView tvPayFree = ViewBindings.findChildViewById(rootView, id);
      if (tvPayFree == null) {
        break missingId;
      }

      id = R.id.tv_pay_on_site;
      TextView tvPayOnSite = ViewBindings.findChildViewById(rootView, id);
      if (tvPayOnSite == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout; that
      // can only happen after all 24 lookups succeed.
      return new LayoutPaymentSelectorBinding((LinearLayout) rootView, ivAlipayhk, ivPayFree,
          ivPayOnSite, ivPayme, ivStripeGpay, ivStripePay, ivWechatPay, rbAlipayhk, rbPayFree,
          rbPayOnSite, rbPayme, rbStripeGpay, rbStripePay, rbWechatPay, rgPayment, rlAlipayhk,
          rlPayFree, rlPayOnSite, rlPayme, rlStripeGpay, rlStripePay, rlWechatPay, tvPayFree,
          tvPayOnSite);
    }
    // For example, with rl_pay_free absent, id equals R.id.rl_pay_free at the break, and the
    // message ends with <package>:id/rl_pay_free.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller never gets a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
