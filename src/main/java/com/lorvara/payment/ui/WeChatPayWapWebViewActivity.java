/*
 * Hosts a WeChat Pay WAP page in the WebView and polls PaymentManager for the payment status, with
 * this activity as the callback, starting five seconds after creation and repeating every five
 * seconds. A PAID result in onGetWeChatPayStatusSuccess stops the poll, opens NotificationActivity
 * with the package name, payment method and price, tells PaymentManager the payment is complete
 * and finishes. isGetStatusLoading is set when a request is sent and cleared in
 * onGetWeChatPayStatusCompleted, so a tick sends nothing while a request has not completed. Back,
 * toolbar navigation and onDestroy each remove the pending poll.
 */
package com.lorvara.payment.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorvara.base.ui.activity.WebViewActivity;
import com.lorvara.bike.ui.activity.NotificationActivity;
import com.lorvara.payment.PaymentContract;
import com.lorvara.payment.PaymentManager;
import com.lorvara.payment.bean.WeChatPayWapBean;
import com.lorvara.utils.LocoWebChromeClient;
import com.lorvara.utils.LocoWebViewClient;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.ResourceUtils;

import org.json.JSONObject;

public class WeChatPayWapWebViewActivity extends WebViewActivity implements PaymentContract.GetWeChatPayStatusInteractor{

    private Handler statusHandler;
    private Runnable statusRunnable;
    /**
     * Stays true from sending a status request until onGetWeChatPayStatusCompleted runs. While it
     * is true, poll ticks reschedule but send no request.
     */
    private boolean isGetStatusLoading  = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the handler and runnable exist from here on. The back,
        // destroy and navigation paths all call removeCallbacks on them.
        initStatusMonitor();
    }

    /**
     *  To interrupt get Status loop as user has back to app.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        statusHandler.removeCallbacks(statusRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        statusHandler.removeCallbacks(statusRunnable);
    }

    {
        //Set Event Listener to do post stuffs
        navigationOnClickListener = (view)->{
            // The listener is set in an instance initializer, so it is assigned during
            // construction, before onCreate. It closes the text loading, do-payment and
            // payment-method dialogs, cancels the pending poll and finishes.
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
            statusHandler.removeCallbacks(statusRunnable);
            finish();
        };
    }

    /**
     * Left empty, so an error neither stops the poll nor clears isGetStatusLoading here. The flag
     * is reset only in onGetWeChatPayStatusCompleted.
     */
    @Override
    public void onGetWeChatPayStatusError() {

    }

    @Override
    public void onGetWeChatPayStatusSuccess(WeChatPayWapBean result) {
        // Any status other than PAID leaves the poll running. On PAID the callback is removed
        // first so no later tick fires. The price text is the charge amount's string followed by
        // the money-unit string, e.g. an amount that prints as 50 gives "50" plus the unit.
        if(result.getStatus().equals("PAID")){
            statusHandler.removeCallbacks(statusRunnable);
            String priceString = String.valueOf(PaymentManager.getInstance().getChargeAmount());
            Intent notification = new Intent(this, NotificationActivity.class);
            notification.putExtra("selectedScheme",getPackageDisplayName(PaymentManager.getInstance().getPackageName()));
            notification.putExtra("selectedPaymentMethod",PaymentManager.getInstance().getPaymentMethod());
            notification.putExtra("priceString",priceString + getString(com.lorvara.assets.R.string.text_money_unit));
            startActivity(notification);
            PaymentManager.getInstance().completeWeChatPayment();
            finish();
        }
    }

    @Override
    public void onGetWeChatPayStatusCompleted() {
        isGetStatusLoading = false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getIntentExtraData();
        initToolBarWithBackAction();
        setUpWebViewDefaults();
        prepareWebView();
        // A non-null saved state means the activity is being recreated, so the WebView's previous
        // state is restored instead of loading url again from the start.
        if (null != savedInstanceState) {
            binding.locoWebView.restoreState(savedInstanceState);
        }else {
            binding.locoWebView.loadUrl(url);
        }
    }

    @Override
    protected void setUpWebViewDefaults() {
        WebSettings webSettings = binding.locoWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        // LOAD_NO_CACHE makes every load go to the network rather than reuse cached pages.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setDisplayZoomControls(false);
        // Remote inspection of the WebView's content is on only when the app is built with the
        // debuggable flag.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        binding.locoWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Replaces WebView's default user agent with a desktop Firefox string, so the page is told
        // it runs in that browser rather than an Android WebView.
        String ua = "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0";
        binding.locoWebView.getSettings().setUserAgentString(ua);

    }

    @Override
    protected void prepareWebView() {
        preventBGColorFlicker(Color.parseColor("#ffffff"));
        mWebViewClient = new LocoWebViewClient(binding.progressLocoWebView);
        binding.locoWebView.setWebViewClient(mWebViewClient);
        mWebChromeClient = new LocoWebChromeClient(this, binding.progressLocoWebView);
        binding.locoWebView.setWebChromeClient(mWebChromeClient);
        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are accepted for this WebView only, which lets pages from other
        // domains that load inside it set and keep cookies.
        cookieManager.setAcceptThirdPartyCookies(binding.locoWebView, true);
    }

    private void initStatusMonitor() {
        statusHandler = new Handler();
        statusRunnable = new Runnable() {
            @Override
            public void run() {
                // Skips the request while one is still outstanding but always reschedules itself.
                // Polling therefore continues every 5000 ms until removeCallbacks is called.
                if(!isGetStatusLoading) {
                    PaymentManager.getInstance().getWeChatPayStatus(WeChatPayWapWebViewActivity.this, PaymentManager.getInstance().getWeChatPayId());
                    isGetStatusLoading = true;
                }
                statusHandler.postDelayed(this,5 * 1000);
            }
        };
        statusHandler.postDelayed(statusRunnable,5 * 1000);
    }

    private String getPackageDisplayName(String packageId){
        // Parses the raw recharge_package JSON resource on every call and returns the "name" of
        // the object keyed by packageId, e.g. {"p1":{"name":"Day"}} with "p1" gives "Day". A
        // missing or null key or a missing name gives "". An entry that is not an object makes
        // getJSONObject throw, which is caught and also gives "".
        JSONObject rechargePackages =  ResourceUtils.getJsonObject(this, com.lorvara.bike.R.raw.recharge_package);
        if(!rechargePackages.isNull(packageId)) {
            try {
                JSONObject chargeDetail = rechargePackages.getJSONObject(packageId);
                if (!chargeDetail.isNull("name")) {
                    return chargeDetail.getString("name");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

}
