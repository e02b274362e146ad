/*
 * Shows a PayMe QR page in a WebView and polls the PayMe charge status every 5000 ms until it
 * reports success. The Handler loop started in onCreate sends at most one request at a time
 * through PaymentManager, guarded by isGetStatusLoading. A status of 1 stops polling, opens
 * NotificationActivity with the package name, payment method and price, and finishes. Close, back
 * and onDestroy all remove the pending poll.
 */
package com.lorvara.payment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.lorvara.base.ui.activity.WebViewActivity;
import com.lorvara.bike.ui.activity.NotificationActivity;
import com.lorvara.payment.PaymentContract;
import com.lorvara.payment.PaymentManager;
import com.lorvara.payment.bean.PaymePaymentBean;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.ResourceUtils;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class PaymeQrWebViewActivity extends WebViewActivity implements PaymentContract.GetPaymeStatusInteractor {


    private static final String TAG = "PaymeQrWebViewActivity";

    private Handler statusHandler;
    private Runnable statusRunnable;
    /**
     * Set when a request is sent and cleared only by onGetPaymeStatusCompleted, so slow replies
     * never overlap.
     */
    private boolean isGetStatusLoading = false;

    //USE TO STOP LISTENER FOR RECHARGE SUCCESS ON NAVIGATION CLOSE BUTTON PRESSED
    public PaymeQrWebViewActivity() {
        this.navigationOnClickListener = view -> {
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
            // Depends on statusHandler from onCreate; stopping it here keeps polls from running
            // after finish.
            statusHandler.removeCallbacks(statusRunnable);
            finish();
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusMonitor();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        statusHandler.removeCallbacks(statusRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        statusHandler.removeCallbacks(statusRunnable);
    }

    /**
     * RECHARGE SUCCESS LISTENER LOGIC
     **/
    @Override
    public void onGetPaymeStatusCompleted() {
        isGetStatusLoading = false;
    }

    @Override
    public void onGetPaymeStatusSuccess(@NonNull PaymePaymentBean<String> paymeCheckPaymentBean) {
        // Status is compared as an int here; any other value keeps the loop polling.
        if (paymeCheckPaymentBean.getStatus() == 1) {
            // Removed before starting NotificationActivity so no extra poll can fire in between.
            statusHandler.removeCallbacks(statusRunnable);
            String price = String.valueOf(PaymentManager.getInstance().getChargeAmount());
            Intent intent = new Intent(PaymeQrWebViewActivity.this, NotificationActivity.class);
            intent.putExtra("selectedScheme", getPackageDisplayName(PaymentManager.getInstance().getPackageName()));
            intent.putExtra("selectedPaymentMethod", PaymentManager.getInstance().getPaymentMethod());
            String title = price + getString(com.lorvara.assets.R.string.text_money_unit);
            intent.putExtra("priceString", title);
            startActivity(intent);
            PaymentManager.getInstance().completePayMePayment();
            finish();
        }
    }

    @Override
    public void onGetPaymeStatusError() {

    }

    private void initStatusMonitor() {
        statusHandler = new Handler();
        statusRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isGetStatusLoading) {
                    // The charge id is read fresh on each tick, not captured once.
                    PaymentManager.getInstance().getPaymeStatus(PaymeQrWebViewActivity.this, PaymentManager.getInstance().getPaymeChargeId());
                    isGetStatusLoading = true;
                }
                // The loop always reschedules, so it keeps ticking until a removeCallbacks call
                // stops it.
                statusHandler.postDelayed(this, 5000);
            }
        };
        statusHandler.postDelayed(statusRunnable, 5000);
    }

    private String getPackageDisplayName(String pkgName) {
        JSONObject recharge = ResourceUtils.getJsonObject(this, com.lorvara.bike.R.raw.recharge_package);
        // Returns "" when the key is missing or null in recharge_package.
        if (recharge.isNull(pkgName)) {
            return "";
        }
        try {
            JSONObject rechargePackage = recharge.getJSONObject(pkgName);
            if (!rechargePackage.isNull("name")) {
                return rechargePackage.getString("name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
