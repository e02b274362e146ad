/*
 * Loads a wallet payment page in a WebView and watches the payment status until it becomes "PAID".
 * After super.onCreate, initStatusMonitor posts a Runnable on a Handler that reposts itself every
 * 5 seconds. Each tick calls getZaloPayStatus with a bill-id or payment-id key, but only when no
 * earlier request is outstanding, tracked by isGetStatusLoading. On "PAID" it cancels polling,
 * starts NotificationActivity with display name, method and price, calls completeZaloPayment and
 * finishes. Toolbar navigation, back and onDestroy share one cleanup: dismiss three progress
 * dialog types and remove the pending poll.
 */
package com.lorvara.payment.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorvara.base.ui.activity.WebViewActivity;
import com.lorvara.bike.R;
import com.lorvara.bike.ui.activity.NotificationActivity;
import com.lorvara.payment.PaymentContract;
import com.lorvara.payment.PaymentManager;
import com.lorvara.payment.bean.WeChatPayWapBean;
import com.lorvara.utils.LocoWebChromeClient;
import com.lorvara.utils.LocoWebViewClient;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.ResourceUtils;

import org.json.JSONObject;

public class ZaloPayWapWebViewActivity extends WebViewActivity implements PaymentContract.GetZaloPayStatusInteractor {

    /**
     * Created by initStatusMonitor, so it is null before onCreate; that explains the null checks
     * before removeCallbacks.
     */
    private Handler statusHandler;
    private Runnable statusRunnable;
    /**
     * Gates requests. It is true from sending until onGetZaloPayStatusCompleted, so ticks in
     * between only reschedule.
     */
    private boolean isGetStatusLoading = false;
    private Dialog popupDialog;

    {
        // Instance initializers run during construction, so this listener is in place before any
        // lifecycle method. Removing the poll before finish stops further requests.
        navigationOnClickListener = v -> {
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

        // Runs after super.onCreate; the first status request fires 5 seconds later.
        initStatusMonitor();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);

        if (statusHandler != null) {
            statusHandler.removeCallbacks(statusRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing triggers the popup's dismiss listener, destroying its WebView.
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
        super.onDestroy();

        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);

        if (statusHandler != null) {
            statusHandler.removeCallbacks(statusRunnable);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        getIntentExtraData();
        initToolBarWithBackAction();
        setUpWebViewDefaults();
        prepareWebView();

        // A recreated activity restores the WebView's saved history and page rather than loading
        // url again.
        if (savedInstanceState != null) {
            binding.locoWebView.restoreState(savedInstanceState);
        } else {
            binding.locoWebView.loadUrl(url);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void setUpWebViewDefaults() {

        WebSettings webSettings = binding.locoWebView.getSettings();

        // Enable Javascript
        webSettings.setJavaScriptEnabled(true);
        // Works with setSupportMultipleWindows so window.open from page scripts is routed to
        // onCreateWindow.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Use WideViewport and Zoom out if there is no viewport defined
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Enable pinch to zoom without the zoom buttons
        webSettings.setBuiltInZoomControls(true);

        // Allow use of Local Storage
        webSettings.setDomStorageEnabled(true);

        // Allow use of Location
        webSettings.setGeolocationEnabled(true);

        // Allow use of Popup Windows
        webSettings.setSupportMultipleWindows(true);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webSettings.setDisplayZoomControls(false);

        // Web contents debugging is enabled only for a debuggable build, per FLAG_DEBUGGABLE.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        binding.locoWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    }

    @Override
    protected void prepareWebView() {
        super.prepareWebView();

        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.locoWebView, true);

        binding.locoWebView.setWebChromeClient(new LocoWebChromeClient(this, binding.progressLocoWebView) {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

                WebView newWebView = new WebView(view.getContext());

                newWebView.getSettings().setJavaScriptEnabled(true);

                CookieManager.getInstance().setAcceptThirdPartyCookies(newWebView, true);

                newWebView.setWebViewClient(new LocoWebViewClient());

                Dialog dialog = new Dialog(view.getContext(), android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                dialog.setContentView(newWebView);
                dialog.setOnDismissListener(d -> newWebView.destroy());
                // Overwritten by each new popup, so onDestroy dismisses only the latest one.
                popupDialog = dialog;
                dialog.show();

                ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
                resultMsg.sendToTarget();

                return true;
            }
        });
    }

    private void initStatusMonitor() {
        statusHandler = new Handler();
        statusRunnable = new Runnable() {
            @Override
            public void run() {
                // Check status, only if last API call has completed
                if (!isGetStatusLoading) {
                    PaymentManager.getInstance().getZaloPayStatus(
                            ZaloPayWapWebViewActivity.this,
                            resolveRetrieveKey()
                    );

                    isGetStatusLoading = true;
                }

                // Reposted unconditionally, so ticks continue every 5 seconds even while a request
                // is open, until removeCallbacks.
                statusHandler.postDelayed(this, 5000);
            }
        };

        statusHandler.postDelayed(statusRunnable, 5000);
    }

    /**
     * A bill id above 0 becomes the key, e.g. 57 gives "57". Otherwise the stored payment id
     * string is returned.
     */
    private String resolveRetrieveKey() {
        int billId = PaymentManager.getInstance().getZaloPayBillId();

        if (billId > 0) {
            return String.valueOf(billId);
        } else {
            return PaymentManager.getInstance().getZaloPayId();
        }
    }

    /**
     * Only "PAID" triggers completion. Calling equals on the constant tolerates a null status, and
     * other statuses keep polling.
     */
    @Override
    public void onGetZaloPayStatusSuccess(WeChatPayWapBean response) {
        // Check for payment status
        if ("PAID".equals(response.getStatus())) {
            statusHandler.removeCallbacks(statusRunnable);

            String chargeAmount = String.valueOf(PaymentManager.getInstance().getChargeAmount());
            Intent i = new Intent(ZaloPayWapWebViewActivity.this, NotificationActivity.class);
            i.putExtra("selectedScheme", getPackageDisplayName(PaymentManager.getInstance().getPackageName()));
            i.putExtra("selectedPaymentMethod", PaymentManager.getInstance().getPaymentMethod());
            // Charge amount text followed by R.string.baht; for an amount of 80 this is "80" plus
            // that string.
            i.putExtra("priceString", chargeAmount + getString(R.string.baht));
            startActivity(i);

            PaymentManager.getInstance().completeZaloPayment();

            finish();
        }
    }

    @Override
    public void onGetZaloPayStatusError() {}

    @Override
    public void onGetZaloPayStatusCompleted() {
        isGetStatusLoading = false;
    }

    /**
     * Reads the recharge_package raw JSON and returns the "name" under packageName, or "" when the
     * entry or name is absent or null; exceptions are printed and also yield "".
     */
    private String getPackageDisplayName(String packageName) {

        JSONObject jsonObject = ResourceUtils.getJsonObject(this, R.raw.recharge_package);
        String displayName = "";

        if (!jsonObject.isNull(packageName)) {
            try {
                JSONObject packageJsonObject = jsonObject.getJSONObject(packageName);
                if (!packageJsonObject.isNull("name")) {
                    displayName = packageJsonObject.getString("name");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return displayName;
    }
}
