/*
 * Drives the payment chooser layout and mirrors the checked radio button into PaymentManager as a
 * method string. A constructor either inflates a new layout or binds a given view, then
 * initActions presets "stripe_card" and installs the change listener. Each enable setter shows or
 * hides a method's radio button and its row; disabling the checked method first clears
 * PaymentManager's method and the radio group. The enable flags only record the last setter call.
 */
package com.lorvara.payment.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lorvara.bike.R;
import com.lorvara.bike.databinding.LayoutPaymentChooserBinding;
import com.lorvara.payment.PaymentManager;

public class PaymentMethodSelector {

    /**
     * One of context or view must be non-null, since initActions uses binding right after
     * initView.
     */
    Context context;
    View view;

    LayoutPaymentChooserBinding binding;

    /**
     * Starting values change nothing on screen; visibility follows the layout until a setter runs.
     */
    boolean stripeEnabled = true;
    boolean alipayhkEnabled = false;
    boolean weChatPayEnabled = false;
    boolean googlePayEnabled = false;
    boolean payMeEnabled = false;


    /**
     * Inflates a detached chooser; getView returns its root for the caller to attach.
     */
    public PaymentMethodSelector(Context context) {
        this.context = context;
        initView();
        initActions();
    }


    /**
     * Binds the given view instead of inflating; initView must run before initActions because the
     * listener is set through binding.
     */
    public PaymentMethodSelector(Context context, View itemView) {
        this.context = context;
        this.view = itemView;
        initView();
        initActions();
    }


    public View getView() {
        return view;
    }

    /**
     * Replaces view only; binding still points at the first layout, so the setters keep changing
     * those views.
     */
    public void setView(View view) {
        this.view = view;
    }

    public boolean isStripeEnabled() {
        return stripeEnabled;
    }

    public boolean isAlipayhkEnabled() {
        return alipayhkEnabled;
    }

    public boolean isGooglePayEnabled() {
        return googlePayEnabled;
    }

    public boolean isPayMeEnabled() {
        return payMeEnabled;
    }

    public boolean isWeChatPayEnabled() {
        return weChatPayEnabled;
    }

    public void setStripeEnabled(boolean stripeEnabled) {
        this.stripeEnabled = stripeEnabled;
        if (stripeEnabled) {
            //Stripe
            binding.rbStripePay.setVisibility(View.VISIBLE);
            binding.rlStripePay.setVisibility(View.VISIBLE);
        } else {
            // clearCheck fires the change listener with -1, which reaches the default case and
            // also sets "". With nothing checked the method may still be the stripe_card default, so
            // it is cleared too.
            if (binding.rgPayment.getCheckedRadioButtonId() == R.id.rb_stripe_pay
                    || binding.rgPayment.getCheckedRadioButtonId() == View.NO_ID) {
                PaymentManager.getInstance().setPaymentMethod("");
                binding.rgPayment.clearCheck();
            }
            // Hidden after any clearing so a hidden button is not left as the selection.
            binding.rbStripePay.setVisibility(View.GONE);
            binding.rlStripePay.setVisibility(View.GONE);
        }

    }

    public void setAlipayhkEnabled(boolean alipayhkEnabled) {
        this.alipayhkEnabled = alipayhkEnabled;
        if (alipayhkEnabled) {
            //Alipayhk
            binding.rbAlipayhk.setVisibility(View.VISIBLE);
            binding.rlAlipayhk.setVisibility(View.VISIBLE);
        } else {
            // Clears only when this method is the checked one; another selection stays as is.
            if (binding.rgPayment.getCheckedRadioButtonId() == R.id.rb_alipayhk) {
                PaymentManager.getInstance().setPaymentMethod("");
                binding.rgPayment.clearCheck();
            }
            binding.rbAlipayhk.setVisibility(View.GONE);
            binding.rlAlipayhk.setVisibility(View.GONE);
        }

    }

    public void setWeChatPayEnabled(boolean weChatPayEnabled) {
        this.weChatPayEnabled = weChatPayEnabled;
        if (weChatPayEnabled) {
            //WeChat Pay
            binding.rbWechatPay.setVisibility(View.VISIBLE);
            binding.rlWechatPay.setVisibility(View.VISIBLE);
        } else {
            if (binding.rgPayment.getCheckedRadioButtonId() == R.id.rb_wechat_pay) {
                PaymentManager.getInstance().setPaymentMethod("");
                binding.rgPayment.clearCheck();
            }
            binding.rbWechatPay.setVisibility(View.GONE);
            binding.rlWechatPay.setVisibility(View.GONE);
        }

    }

    public void setGooglePayEnabled(boolean googlePayEnabled) {
        this.googlePayEnabled = googlePayEnabled;
        if (googlePayEnabled) {
            //StripeGPay
            binding.rbStripeGpay.setVisibility(View.VISIBLE);
            binding.rlStripeGpay.setVisibility(View.VISIBLE);
        } else {
            if (binding.rgPayment.getCheckedRadioButtonId() == R.id.rb_stripe_gpay) {
                PaymentManager.getInstance().setPaymentMethod("");
                binding.rgPayment.clearCheck();
            }
            binding.rbStripeGpay.setVisibility(View.GONE);
            binding.rlStripeGpay.setVisibility(View.GONE);
        }

    }

    public void setPayMeEnabled(boolean payMeEnabled) {
        this.payMeEnabled = payMeEnabled;
        if (payMeEnabled) {
            //PayME
            binding.rbPayme.setVisibility(View.VISIBLE);
            binding.rlPayme.setVisibility(View.VISIBLE);
        } else {
            if (binding.rgPayment.getCheckedRadioButtonId() == R.id.rb_payme) {
                PaymentManager.getInstance().setPaymentMethod("");
                binding.rgPayment.clearCheck();
            }
            binding.rbPayme.setVisibility(View.GONE);
            binding.rlPayme.setVisibility(View.GONE);
        }

    }


    protected void initActions() {
        // Preset before any radio is checked, so the method reads "stripe_card" until the user
        // picks another.
        PaymentManager.getInstance().setPaymentMethod("stripe_card");
        // Every check change, including one from clearCheck, rewrites the method in
        // PaymentManager.
        binding.rgPayment.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_stripe_pay:
                    //Stripe
                    PaymentManager.getInstance().setPaymentMethod("stripe_card");
                    break;
                // Free and on-site both map to "offline", so the stored string cannot tell them
                // apart.
                case R.id.rb_pay_free:
                    //FREE
                    PaymentManager.getInstance().setPaymentMethod("offline");
                    break;
                case R.id.rb_pay_on_site:
                    //Offline
                    PaymentManager.getInstance().setPaymentMethod("offline");
                    break;
                case R.id.rb_stripe_gpay:
                    //google
                    PaymentManager.getInstance().setPaymentMethod("google_pay");
                    break;
                case R.id.rb_alipayhk:
                    //Alipayhk
                    PaymentManager.getInstance().setPaymentMethod("alipayhk");
                    break;
                case R.id.rb_wechat_pay:
                    //WeChat
                    PaymentManager.getInstance().setPaymentMethod("wechatpay");
                    break;
                case R.id.rb_payme:
                    //payme
                    PaymentManager.getInstance().setPaymentMethod("payme");
                    break;
                // Reached by clearCheck with -1 and by any button id not listed above.
                default:
                    PaymentManager.getInstance().setPaymentMethod("");
                    break;
            }
        });
    }

    /**
     * Inflates when no view was passed and context is non-null; a passed view (the included chooser) is bound.
     */
    protected void initView() {
        if (view == null && context != null) {
            binding = LayoutPaymentChooserBinding.inflate(LayoutInflater.from(context), null, false);
            view = binding.getRoot();
        } else if (view != null) {
            binding = LayoutPaymentChooserBinding.bind(view);
        }
    }

    /**
     * Every setter uses binding, so none may be called after this.
     */
    public void destroyView() {
        this.binding = null;
    }
}
