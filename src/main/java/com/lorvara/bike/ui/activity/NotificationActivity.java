/*
 * Shows a payment result screen built from intent extras: the plan name, a localized label for the
 * payment method and the amount paid. onCreate reads the extras into fields before initViews uses
 * them, then asks the presenter whether a coupon was granted. A granted coupon opens a dialog,
 * while an error or no coupon is only logged. The OK button sends the user to the scanner while
 * the firstTimeRecharge preference is true, or otherwise restarts into the main screen as a fresh
 * task.
 */
package com.lorvara.bike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.lorvara.base.ui.activity.MainActivity;
import com.lorvara.bike.bean.CouponStatusBean;
import com.lorvara.bike.databinding.ActivityNotificationBinding;
import com.lorvara.bike.iview.INotificationView;
import com.lorvara.bike.presenter.NotificationPresenter;
import com.lorvara.utils.SharedPrefsUtils;

public class NotificationActivity extends BaseMvpActivity<INotificationView, NotificationPresenter>
        implements INotificationView {

    /**
     * Each of these three fields stays null when its intent extra is absent.
     */
    private String planName;
    private String paymentMethod;
    private String paidAmount;
    ActivityNotificationBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNotificationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getNotificationDetailData();
        initViews();
        initActions();

        // The coupon check runs after the views are filled, and its reply arrives through
        // onGetNewCouponSuccess, onGetNewCouponError or onGetNoCoupon.
        getPresenter().checkIsGetCoupon(getHeaderContent());
    }

    private void getNotificationDetailData() {
        Intent getIntent = getIntent();
        // Each field is assigned only when its key is present in the intent.
        if (getIntent.hasExtra("selectedScheme")) {
            planName = getIntent.getStringExtra("selectedScheme");
        }
        if (getIntent.hasExtra("selectedPaymentMethod")) {
            paymentMethod = getIntent.getStringExtra("selectedPaymentMethod");
        }
        if (getIntent.hasExtra("priceString")) {
            paidAmount = getIntent.getStringExtra("priceString");
        }
    }

    private void initViews() {
        binding.planName.setText(planName);
        // paymentMethod must be non-null here, since a switch on a null String throws
        // NullPointerException; known codes map to string resources and any other code is shown as
        // raw text, for example an unknown code xyz displays as xyz.
        switch (paymentMethod) {
            case "alipayhk":
                binding.paymentMethod.setText(getString(com.lorvara.assets.R.string.text_tv_recharge_payment_1));
                break;
            case "wechatpay":
                binding.paymentMethod.setText(getString(com.lorvara.assets.R.string.text_tv_recharge_payment_2));
                break;
            case "stripe_card":
                binding.paymentMethod.setText(getString(com.lorvara.assets.R.string.text_tv_recharge_payment_3));
                break;
            case "payme":
                binding.paymentMethod.setText(getString(com.lorvara.assets.R.string.DepositExchange));
                break;
            case "ocean_pay":
                binding.paymentMethod.setText(getString(com.lorvara.assets.R.string.text_tv_recharge_payment_ocean_pay));
                break;
            case "spark_pay":
                binding.paymentMethod.setText(getString(com.lorvara.assets.R.string.text_tv_recharge_payment_spark_apy));
                break;
            case "hero_plus":
                binding.paymentMethod.setText(getString(com.lorvara.assets.R.string.textPaymentMethodNameCreditDebit));
                break;
            case "google_pay":
                binding.paymentMethod.setText(getString(com.lorvara.assets.R.string.text_tv_recharge_payment_5));
                break;
            default:
                binding.paymentMethod.setText(paymentMethod);
                break;
        }
        binding.paidAmount.setText(paidAmount);
    }

    @Override
    public NotificationPresenter createPresenter() {
        return new NotificationPresenter(this);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    /// INIT ACTIONS
    /////////////////////////////////////////////////////////////////////////////////////////////
    public void initActions() {
        binding.buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The preference defaults to true, so when it has never been stored the user goes
                // to the scanner.
                if (SharedPrefsUtils.getBoolean(NotificationActivity.this, "firstTimeRecharge", true)) {
                    intent.setClass(NotificationActivity.this, ScannerActivity.class);
                } else {
                    // CLEAR_TASK together with NEW_TASK wipes the existing task so MainActivity
                    // starts as its only activity, with no animation and with the task kept out of
                    // recents.
                    intent.setClass(getApplicationContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                            | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                startActivity(intent);
            }
        });
    }


    /////////////////////////////////////////////////////////////////////////////////////////////
    /// RESPONSE                                                                           iView
    /////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onGetNewCouponSuccess(CouponStatusBean couponStatus) {
        // This is the only coupon callback that changes the screen; the other two just write to
        // the log.
        showGetCouponDialog(couponStatus);
    }

    @Override
    public void onGetNewCouponError() {
        Log.e("onGetNewCouponError", "get coupon error(unknown server error)");
    }

    @Override
    public void onGetNoCoupon() {
        Log.e("onGetNoCoupon", "no coupon content");
    }
}
