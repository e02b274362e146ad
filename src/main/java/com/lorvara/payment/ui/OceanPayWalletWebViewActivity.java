/*
 * Shows a wallet payment page in a WebView and polls the payment status until it reports success.
 * onCreate starts a Handler loop that every 5000 ms asks PaymentManager for the status of the
 * current OceanPay bill, passing this activity as the callback. isGetStatusLoading keeps at most
 * one request in flight. A success callback with status "1" stops the loop, opens
 * NotificationActivity with the package name, payment method and price, and finishes. The close
 * button, back press and onDestroy each remove the pending poll.
 */
package com.lorvara.payment.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.lorvara.base.ui.activity.WebViewActivity;
import com.lorvara.bike.ui.activity.NotificationActivity;
import com.lorvara.payment.PaymentContract;
import com.lorvara.payment.PaymentManager;
import com.lorvara.payment.bean.OceanPayWapBean;
import com.lorvara.utils.LocoWebChromeClient;
import com.lorvara.utils.LocoWebViewClient;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.ResourceUtils;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class OceanPayWalletWebViewActivity extends WebViewActivity implements PaymentContract.GetOceanPayStatusInteractor {
    /**
     * Assigned only in onCreate; every removeCallbacks call below relies on it being non-null by
     * then.
     */
    private Handler statusHandler;
    private Runnable statusRunnable;


    /**
     * True from sending a status request until onGetOceanPayStatusCompleted runs; while true,
     * ticks skip the request but still reschedule.
     */
    private boolean isGetStatusLoading = false;

    //USE TO STOP LISTENER FOR RECHARGE SUCCESS ON NAVIGATION CLOSE BUTTON PRESSED
    public OceanPayWalletWebViewActivity() {
        // Set in the constructor, so it is in place before any toolbar click; polling is stopped
        // before finish so no request goes out after closing.
        navigationOnClickListener = v -> {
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

    /**
     * RECHARGE SUCCESS LISTENER LOGIC
     **/
    @Override
    public void onGetOceanPayStatusCompleted() {
        // Clearing the flag here lets the next 5000 ms tick send a fresh request.
        isGetStatusLoading = false;
    }

    @Override
    public void onGetOceanPayStatusSuccess(@NonNull OceanPayWapBean oceanPayData) {
        // Any status other than "1" leaves the loop running, so the next tick asks again.
        if (oceanPayData.getStatus().equals("1")) {
            statusHandler.removeCallbacks(statusRunnable);
            String price = String.valueOf(PaymentManager.getInstance().getChargeAmount());
            Intent intent = new Intent(OceanPayWalletWebViewActivity.this, NotificationActivity.class);
            intent.putExtra("selectedScheme", getPackageDisplayName(PaymentManager.getInstance().getPackageName()));
            intent.putExtra("selectedPaymentMethod", PaymentManager.getInstance().getPaymentMethod());
            // The extra is the charge amount followed by the money unit string, e.g. an amount
            // printing as 50 gives "50" then the unit text.
            String title = price + getString(com.lorvara.assets.R.string.text_money_unit);
            intent.putExtra("priceString", title);
            startActivity(intent);
            PaymentManager.getInstance().completeSparkPayment();
            finish();
        }

    }

    @Override
    public void onGetOceanPayStatusError() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getIntentExtraData();
        initToolBarWithBackAction();
        setUpWebViewDefaults();
        prepareWebView();
        // With saved state the WebView restores its own history instead of loading url again;
        // settings and clients are applied first so the first page already uses them.
        if (savedInstanceState != null) {
            binding.locoWebView.restoreState(savedInstanceState);
        } else {
            binding.locoWebView.loadUrl(url);
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void setUpWebViewDefaults() {
        WebSettings settings = binding.locoWebView.getSettings();
        // Enable Javascript
        settings.setJavaScriptEnabled(true);

        // Use WideViewport and Zoom out if there is no viewport defined
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //Zoom Controls
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // Every load bypasses the cache and goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setDisplayZoomControls(false);

        // Remote page debugging is switched on for debuggable builds and explicitly off otherwise.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void prepareWebView() {
        //AVOID BLACK FLICKERING SCREEN WHEN WAITING FOR INCOMING CONTENT
        preventBGColorFlicker(Color.parseColor("#ffffff"));

        mWebViewClient = new LocoWebViewClient(binding.progressLocoWebView);
        binding.locoWebView.setWebViewClient(mWebViewClient);
        mWebChromeClient = new LocoWebChromeClient(this, binding.progressLocoWebView);
        binding.locoWebView.setWebChromeClient(mWebChromeClient);
        // Lets pages in this WebView keep cookies set by other domains.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.locoWebView, true);
    }

    private void initStatusMonitor() {
        statusHandler = new Handler();
        statusRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isGetStatusLoading) {
                    PaymentManager.getInstance().getOceanPayStatus(OceanPayWalletWebViewActivity.this, PaymentManager.getInstance().getOceanPayBillId());
                    isGetStatusLoading = true;
                }
                // Reschedules every time, sent or not; e.g. first request at 5 s with a 7 s reply
                // makes the 10 s tick skip and the 15 s tick send.
                statusHandler.postDelayed(this, 5000);
            }
        };
        // The first poll runs 5000 ms after onCreate, not at once.
        statusHandler.postDelayed(statusRunnable, 5000);
    }

    private String getPackageDisplayName(String pkgName) {
        // The raw recharge_package JSON is read and parsed on every call.
        JSONObject recharge = ResourceUtils.getJsonObject(this, com.lorvara.bike.R.raw.recharge_package);
        // A missing key and a JSON null both count as absent.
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
