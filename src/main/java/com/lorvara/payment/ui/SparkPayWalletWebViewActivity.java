/*
 * Shows a SparkPay wallet page in a WebView and polls the bill status every 5000 ms until it
 * succeeds. onCreate starts a Handler loop that calls PaymentManager with the SparkPay bill id and
 * this activity as callback, with isGetStatusLoading keeping one request in flight. Status "1"
 * stops the loop, opens NotificationActivity with the package name, method and a price in the
 * crypto unit, then finishes. Unlike a plain page, the WebView here lets scripts open windows.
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
import com.lorvara.payment.bean.SparkPayWapBean;
import com.lorvara.utils.LocoWebChromeClient;
import com.lorvara.utils.LocoWebViewClient;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.ResourceUtils;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class SparkPayWalletWebViewActivity extends WebViewActivity implements PaymentContract.GetSparkPayStatusInteractor {
    /**
     * Created in onCreate; the close listener, onBackPressed and onDestroy all use it afterwards.
     */
    private Handler statusHandler;
    private Runnable statusRunnable;


    /**
     * Guards against overlapping requests; cleared only by onGetSparkPayStatusCompleted.
     */
    private boolean isGetStatusLoading = false;

    //USE TO STOP LISTENER FOR RECHARGE SUCCESS ON NAVIGATION CLOSE BUTTON PRESSED
    public SparkPayWalletWebViewActivity() {
        navigationOnClickListener = v -> {
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
            // Stops the poll before finish so no status request is sent after closing.
            statusHandler.removeCallbacks(statusRunnable);
            finish();
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Polling starts only after the base onCreate has run.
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
    public void onGetSparkPayStatusCompleted() {
        // Clearing the flag lets the next tick send a new request.
        isGetStatusLoading = false;
    }

    @Override
    public void onGetSparkPayStatusSuccess(@NonNull SparkPayWapBean oceanPayData) {
        // Status is compared as a string; anything but "1" keeps the loop running.
        if (oceanPayData.getStatus().equals("1")) {
            statusHandler.removeCallbacks(statusRunnable);
            String price = String.valueOf(PaymentManager.getInstance().getChargeAmount());
            Intent intent = new Intent(SparkPayWalletWebViewActivity.this, NotificationActivity.class);
            intent.putExtra("selectedScheme", getPackageDisplayName(PaymentManager.getInstance().getPackageName()));
            intent.putExtra("selectedPaymentMethod", PaymentManager.getInstance().getPaymentMethod());
            // The price extra is the charge amount followed by the crypto unit string rather than
            // the money unit.
            String title = price + getString(com.lorvara.assets.R.string.text_crypto_unit_iris);
            intent.putExtra("priceString", title);
            startActivity(intent);
            // Runs after NotificationActivity is started and before finish.
            PaymentManager.getInstance().completeSparkPayment();
            finish();
        }

    }

    @Override
    public void onGetSparkPayStatusError() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getIntentExtraData();
        initToolBarWithBackAction();
        setUpWebViewDefaults();
        prepareWebView();
        // Restoring keeps the WebView history on recreation instead of reloading url; settings and
        // clients are set first so both paths use them.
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
        // With multiple windows supported below, window.open calls go to the chrome client's
        // onCreateWindow instead of loading in place.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Use WideViewport and Zoom out if there is no viewport defined
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //Zoom Controls
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setSupportMultipleWindows(true);

        // Each load skips the cache and goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setDisplayZoomControls(false);

        // Debugging is only switched on for debuggable builds; this method never turns it off.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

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
        // Allows cookies from other domains inside this WebView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.locoWebView, true);
    }

    private void initStatusMonitor() {
        statusHandler = new Handler();
        statusRunnable = new Runnable() {
            @Override
            public void run() {
                // While a request is pending the tick sends nothing, e.g. a 7 s reply to the 5 s
                // request makes the 10 s tick skip and the 15 s tick send.
                if (!isGetStatusLoading) {
                    PaymentManager.getInstance().getSparkPayStatus(SparkPayWalletWebViewActivity.this, PaymentManager.getInstance().getSparkPayBillId());
                    isGetStatusLoading = true;
                }
                // Always reschedules, so only removeCallbacks ends the loop.
                statusHandler.postDelayed(this, 5000);
            }
        };
        // The first poll runs 5000 ms after onCreate, not immediately.
        statusHandler.postDelayed(statusRunnable, 5000);
    }

    private String getPackageDisplayName(String pkgName) {
        // Parses the raw recharge_package JSON on every call.
        JSONObject recharge = ResourceUtils.getJsonObject(this, com.lorvara.bike.R.raw.recharge_package);
        // A missing key or JSON null both give "".
        if (recharge.isNull(pkgName)) {
            return "";
        }
        try {
            JSONObject rechargePackage = recharge.getJSONObject(pkgName);
            if (!rechargePackage.isNull("name")) {
                return rechargePackage.getString("name");
            }
        } catch (Exception e) {
            // A non-object value throws, is logged and falls through to ""; e.g.
            // {"p1":{"name":"Basic"}} gives "Basic" for "p1".
            e.printStackTrace();
        }
        return "";
    }
}
