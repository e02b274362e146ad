/*
 * Web-view payment page that requests the payment status every five seconds unless a request is
 * outstanding. It finishes after a response with status 1 and a payment status of completed in any
 * letter case, first opening the notification screen and marking the payment complete through
 * PaymentManager. prepareWebView installs a chrome client and turns on third-party cookies. That
 * chrome client opens pages that ask for a new window in a fullscreen dialog holding a fresh
 * WebView, kept in popupDialog so onDestroy can dismiss it. Polling stops from the toolbar action,
 * from onDestroy, and from onBackPressed once the web view has no history left.
 */
package com.lorvara.payment.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvara.base.ui.activity.WebViewActivity;
import com.lorvara.bike.ui.activity.NotificationActivity;
import com.lorvara.payment.PaymentContract;
import com.lorvara.payment.PaymentManager;
import com.lorvara.payment.bean.HeroPlusWapBean;
import com.lorvara.utils.LocoWebChromeClient;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.ResourceUtils;

import org.json.JSONObject;

import timber.log.Timber;

public class HeroPlusWapWebViewActivity extends WebViewActivity implements PaymentContract.GetHeroPlusStatusInteractor {
    private Handler statusHandler;
    private Runnable statusRunnable;
    /**
     * The latest popup window dialog, kept so onDestroy can close it if it is still showing.
     */
    private Dialog popupDialog;

    private boolean isGetStatusLoading = false;

    public HeroPlusWapWebViewActivity() {
        super();
        // Replaces the inherited toolbar action: it closes the three payment progress dialogs,
        // stops polling if it was ever set up, and finishes.
        navigationOnClickListener = view -> {
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
            if (statusHandler != null) {
                statusHandler.removeCallbacks(statusRunnable);
            }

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
        // After the base back handling, polling stops only if the web view has no page to go back
        // to; otherwise the page stays and polling continues.
        if (!binding.locoWebView.canGoBack()) {
            if (statusHandler != null) {
                statusHandler.removeCallbacks(statusRunnable);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (statusHandler != null) {
            statusHandler.removeCallbacks(statusRunnable);
        }
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
    }

    @Override
    protected void prepareWebView() {
        super.prepareWebView();

        Timber.d("Overriding WebChromeClient in HeroPlusWapWebViewActivity.");
        // Lets the main web view accept cookies from other domains, which pages loaded into it may
        // need.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.locoWebView, true);
        LocoWebChromeClient client = new LocoWebChromeClient(this, binding.progressLocoWebView) {
            @Override
            public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
                // Show pages opened in a new window inside a fullscreen dialog
                Timber.d("HeroPlus's custom onCreateWindow triggered!");

                // Each window request gets a new WebView with JavaScript on. Returning false from
                // shouldOverrideUrlLoading keeps every navigation inside that view.
                WebView newWebView = new WebView(view.getContext());
                WebSettings webSettings = newWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);

                newWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return false;
                    }
                });

                Dialog dialog = new Dialog(view.getContext(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                dialog.setContentView(newWebView);
                // The popup WebView is destroyed whenever its dialog is dismissed, whether by the
                // user, by a page calling window close, or by onDestroy.
                dialog.setOnDismissListener(d -> newWebView.destroy());
                newWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onCloseWindow(WebView window) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                popupDialog = dialog;

                // Passing the new WebView back through the transport and sending the message lets
                // the opening page load into it; returning true reports that a window was created.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();

                return true;
            }
        };

        binding.locoWebView.setWebChromeClient(client);
    }

    @Override
    public void onGetHeroPlusStatusCompleted() {
        isGetStatusLoading = false;
    }

    @Override
    public void onGetHeroPlusStatusSuccess(HeroPlusWapBean responseBody) {
        // Any status other than 1 is ignored and polling carries on.
        if (responseBody.getStatus() != 1) {
            return;
        }

        // Only a non-null payment status equal to completed, ignoring case, stops polling and goes
        // on; anything else returns and waits for the next tick.
        if (responseBody.getPaymentStatus() != null) {
            if (responseBody.getPaymentStatus().equalsIgnoreCase("completed")) {
                if (statusHandler != null) {
                    statusHandler.removeCallbacks(statusRunnable);
                }
            } else {
                return;
            }
        } else {
            return;
        }

        String price = String.valueOf(PaymentManager.getInstance().getChargeAmount());
        Intent notificationIntent = new Intent(this, NotificationActivity.class);
        notificationIntent.putExtra("selectedScheme", getPackageDisplayName(PaymentManager.getInstance().getPackageName()));
        notificationIntent.putExtra("selectedPaymentMethod", PaymentManager.getInstance().getPaymentMethod());
        notificationIntent.putExtra("priceString", price + getString(com.lorvara.assets.R.string.text_money_unit));
        startActivity(notificationIntent);

        PaymentManager.getInstance().completeHeroPlusPayment();
        finish();
    }

    @Override
    public void onGetHeroPlusStatusError() {

    }

    /**
     * The first status request goes out five seconds after creation; later ones follow at
     * five-second intervals.
     */
    private void initStatusMonitor() {
        statusHandler = new Handler();
        statusRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isGetStatusLoading) {
                    PaymentManager.getInstance().getHeroPlusStatus(HeroPlusWapWebViewActivity.this);
                    isGetStatusLoading = true;
                }

                // The Runnable re-posts itself whether or not a request was sent, so polling keeps
                // its five-second rhythm until the callbacks are removed.
                if (statusHandler != null) {
                    statusHandler.postDelayed(this, 5 * 1000);
                }
            }
        };

        // First request then repeat
        statusHandler.postDelayed(statusRunnable, 5 * 1000);
    }

    /**
     * Returns the display name under the package key in the raw recharge_package JSON. A null
     * package name, a null JSON object, a missing key or name, or a parse exception all give an
     * empty string.
     */
    private String getPackageDisplayName(String packageName) {
        if (packageName == null) {
            return "";
        }

        JSONObject packageJsonObject = ResourceUtils.getJsonObject(this, com.lorvara.bike.R.raw.recharge_package);
        if (packageJsonObject == null) {
            return "";
        }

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
