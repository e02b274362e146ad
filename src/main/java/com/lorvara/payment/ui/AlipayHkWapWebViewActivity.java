/*
 * Web-view payment page that polls the payment status every five seconds while it is open. When a
 * poll reports success, it opens the notification screen with the package name, payment method and
 * charged amount, marks the payment complete through PaymentManager and closes. initStatusMonitor,
 * run from onCreate, posts a self-repeating Runnable on a Handler bound to the thread running
 * onCreate. The Runnable sends a status request only when none is outstanding; isGetStatusLoading
 * tracks this and the completed callback clears it. Because the Runnable re-posts itself, the
 * toolbar action, onBackPressed and onDestroy each remove it to stop polling.
 */
package com.lorvara.payment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.lorvara.base.ui.activity.WebViewActivity;
import com.lorvara.bike.ui.activity.NotificationActivity;
import com.lorvara.payment.PaymentContract;
import com.lorvara.payment.PaymentManager;
import com.lorvara.payment.bean.AlipayHkWapBean;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.ResourceUtils;

import org.json.JSONObject;

public class AlipayHkWapWebViewActivity extends WebViewActivity implements PaymentContract.GetAlipayHkStatusInteractor {
    private Handler statusHandler;
    private Runnable statusRunnable;

    /**
     * Set when a status request goes out and cleared only in onGetAlipayHkStatusCompleted, so
     * ticks that fall while a request is in flight send nothing new.
     */
    private boolean isGetStatusLoading = false;

    public AlipayHkWapWebViewActivity() {
        super();
        // Replaces the inherited toolbar navigation action. It closes each of the three progress
        // dialogs a payment flow may leave showing, stops polling, then finishes.
        navigationOnClickListener = view -> {
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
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

    @Override
    public void onGetAlipayHkStatusCompleted() {
        isGetStatusLoading = false;
    }

    @Override
    public void onGetAlipayHkStatusSuccess(AlipayHkWapBean responseBody) {
        // Status 1 is the only value treated as paid; any other status leaves the Runnable
        // scheduled, so the next tick polls again.
        if (responseBody.getStatus() == 1) {
            statusHandler.removeCallbacks(statusRunnable);

            // priceString is the charge amount converted with String.valueOf, followed by the
            // localized money-unit string.
            String price = String.valueOf(PaymentManager.getInstance().getChargeAmount());
            Intent notificationIntent = new Intent(this, NotificationActivity.class);
            notificationIntent.putExtra("selectedScheme", getPackageDisplayName(PaymentManager.getInstance().getPackageName()));
            notificationIntent.putExtra("selectedPaymentMethod", PaymentManager.getInstance().getPaymentMethod());
            notificationIntent.putExtra("priceString", price + getString(com.lorvara.assets.R.string.text_money_unit));
            startActivity(notificationIntent);

            // The payment is marked complete only after the notification screen has been started;
            // the page then closes.
            PaymentManager.getInstance().completePayMePayment();
            finish();
        }
    }

    @Override
    public void onGetAlipayHkStatusError() {

    }

    /**
     * Builds the polling loop; the first request goes out five seconds after creation, not
     * immediately.
     */
    private void initStatusMonitor() {
        statusHandler = new Handler();
        statusRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isGetStatusLoading) {
                    PaymentManager.getInstance().getAlipayHkStatus(AlipayHkWapWebViewActivity.this, PaymentManager.getInstance().getAlipayHkBillId());
                    isGetStatusLoading = true;
                }

                // The Runnable re-posts itself on every tick, even while a request is pending; the
                // guard above skips the request, not the tick.
                statusHandler.postDelayed(this, 5 * 1000);
            }
        };

        // First request then repeat
        statusHandler.postDelayed(statusRunnable, 5 * 1000);
    }

    /**
     * Reads the raw recharge_package JSON and returns the name stored under the given package key.
     * A missing key, a missing name or any parse exception all yield an empty string.
     */
    private String getPackageDisplayName(String packageName) {
        JSONObject packageJsonObject = ResourceUtils.getJsonObject(this, com.lorvara.bike.R.raw.recharge_package);
        // isNull is true both when the key is absent and when it maps to JSON null, so either case
        // skips straight to the empty result.
        if (!packageJsonObject.isNull(packageName)) {
            try {
                JSONObject selectedPackageJsonObject = packageJsonObject.getJSONObject(packageName);
                if (!selectedPackageJsonObject.isNull("name")) {
                    return selectedPackageJsonObject.getString("name");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
