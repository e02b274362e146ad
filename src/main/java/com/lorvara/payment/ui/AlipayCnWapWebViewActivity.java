package com.lorvara.payment.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvara.base.ui.activity.WebViewActivity;
import com.lorvara.bike.R;
import com.lorvara.bike.ui.activity.NotificationActivity;
import com.lorvara.payment.PaymentContract;
import com.lorvara.payment.PaymentManager;
import com.lorvara.payment.bean.AlipayHkWapBean;
import com.lorvara.utils.LocoWebChromeClient;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.ResourceUtils;

import org.json.JSONObject;

import timber.log.Timber;

public class AlipayCnWapWebViewActivity extends WebViewActivity implements PaymentContract.GetAlipayCnStatusInteractor {
    private static final String TAG = "AlipayCnWebView";
    private static final String ALIPAY_CN_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * statusHandler and statusRunnable are created in initStatusMonitor; stopStatusMonitor needs
     * both to cancel the loop.
     */
    private Handler statusHandler;
    private Runnable statusRunnable;
    /**
     * Set true when a status query is sent and cleared only in onGetAlipayCnStatusCompleted, so at
     * most one query is in flight at a time.
     */
    private boolean isGetStatusLoading = false;
    /**
     * The one window opened through onCreateWindow, kept so it can be destroyed when it is
     * replaced or the activity is destroyed.
     */
    private WebView popupWebView;

    public AlipayCnWapWebViewActivity(){
        // Assigns the inherited navigation listener, so the toolbar's navigation button dismisses
        // dialogs, stops polling and finishes the screen.
        this.navigationOnClickListener = v -> {
            this.dismissPaymentDialogs();
            stopStatusMonitor();
            finish();
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first status query runs 5 seconds after creation, not straight away.
        initStatusMonitor();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.dismissPaymentDialogs();
        stopStatusMonitor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup WebView is not a child of the binding's layout, so it is destroyed here by
        // hand.
        closePopupWebView(popupWebView);
        this.dismissPaymentDialogs();
        stopStatusMonitor();
    }

    // Interface callbacks implementation
    @Override
    public void onGetAlipayCnStatusCompleted() { isGetStatusLoading = false; }

    /**
     * Errors are ignored and polling keeps running; the next query waits until the completion
     * callback clears isGetStatusLoading.
     */
    @Override
    public void onGetAlipayCnStatusError() { }

    @Override
    public void onGetAlipayCnStatusSuccess(AlipayHkWapBean bean) {
        // Only status 1 ends the flow; any other value leaves the 5-second poll running.
        if (bean.getStatus() == 1) {
            stopStatusMonitor();
            // For example, an amount of 100 becomes "100", and the notification_item_price_unit
            // string is appended below.
            String printPrice = String.valueOf(PaymentManager.getInstance().getChargeAmount());
            Intent intent = new Intent(this, NotificationActivity.class);
            intent.putExtra("selectedScheme", getPackageDisplayName(PaymentManager.getInstance().getPackageName()));
            intent.putExtra("selectedPaymentMethod", PaymentManager.getInstance().getPaymentMethod());
            intent.putExtra("priceString", printPrice + getString(R.string.notification_item_price_unit));
            startActivity(intent);
            
            // Complete Alipay CN payment flow and reset states
            PaymentManager.getInstance().completeAlipayCnPayment();
            finish();
        }
    }

    @Override
    protected void setUpWebViewDefaults() {
        super.setUpWebViewDefaults();
        // Lets page scripts open windows without a user gesture, which sends window.open calls to
        // onCreateWindow below.
        this.binding.locoWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Matches the bare domain or a dot-prefixed subdomain: "m.alipay.com" passes, "xalipay.com"
     * fails. Here it is only written to the log.
     */
    private static boolean isAlipayHost(String host) {
        if (host == null) return false;
        return host.endsWith(".alipayplus.com") || host.equals("alipayplus.com")
               || host.endsWith(".alipay.com") || host.equals("alipay.com");
    }

    /**
     * Flag 0 requests basic package info; NameNotFoundException is the only "absent" signal.
     */
    private boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Core method to handle URL loading logic.
     * When @param onLaunched is provided (non-null), it is run after an external app
     * has been started for the URL. When it is null, nothing extra is done.
     */
    private boolean handleAlipayCnUrl(WebView view, Uri uri, Runnable onLaunched) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String url = uri.toString();
        Timber.d("[%s] shouldOverride: scheme=%s host=%s url=%s", TAG, scheme, host, url);

        // Every path in this branch returns true, so the WebView never tries to load the custom
        // scheme itself; each failure shows the same "not installed" toast.
        if ("alipaycn".equalsIgnoreCase(scheme) || "alipay".equalsIgnoreCase(scheme)) {
            if (!isPackageInstalled(ALIPAY_CN_PACKAGE)) {
                Timber.w("[%s] Alipay CN package is not installed", TAG);
                android.widget.Toast.makeText(this, getString(R.string.alipay_not_installed), android.widget.Toast.LENGTH_LONG).show();
                return true;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage(ALIPAY_CN_PACKAGE);
                startActivity(intent);
                // The callback runs only after startActivity returns without throwing.
                if (onLaunched != null) onLaunched.run();
            } catch (ActivityNotFoundException e) {
                Timber.e(e, "[%s] Failed to resolve installed Alipay CN handler for: %s", TAG, url);
                android.widget.Toast.makeText(this, getString(R.string.alipay_not_installed), android.widget.Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Timber.e(e, "[%s] Failed to launch deep link: %s", TAG, url);
                android.widget.Toast.makeText(this, getString(R.string.alipay_not_installed), android.widget.Toast.LENGTH_LONG).show();
            }
            return true;
        }

        if ("intent".equalsIgnoreCase(scheme)) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // Web content must not target explicit components or non-browsable activities
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                // An intent that names no package is pinned to the Alipay CN app.
                if (intent.getPackage() == null) intent.setPackage(ALIPAY_CN_PACKAGE);
                // If no activity resolves, an http(s) browser_fallback_url extra is loaded in this
                // WebView. Without one, the URL is dropped.
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent);
                    if (onLaunched != null) onLaunched.run();
                    return true;
                }
                String fallback = intent.getStringExtra("browser_fallback_url");
                if (URLUtil.isNetworkUrl(fallback)) {
                    view.loadUrl(fallback);
                    return true;
                }
            } catch (Exception e) {
                Timber.e(e, "[%s] intent:// parse error: %s", TAG, url);
            }
            return true;
        }

        // Returning false lets the WebView handle about: and javascript: URLs itself.
        if ("about".equalsIgnoreCase(scheme) || "javascript".equalsIgnoreCase(scheme)) return false;
        // Any http(s) host stays in the WebView, Alipay or not.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Timber.d("[%s] keeping in WebView host=%s alipayHost=%s", TAG, host, isAlipayHost(host));
            return false;
        }
        // Other schemes open in a matching app if one resolves, and are otherwise dropped; the
        // method returns true either way.
        Timber.w("[%s] unknown scheme=%s url=%s", TAG, scheme, url);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
                if (onLaunched != null) onLaunched.run();
            }
        } catch (Exception e) {
            Timber.e(e, "[%s] failed to handle unknown scheme: %s", TAG, url);
        }
        return true;
    }

    /** Convenience overload for shouldOverrideUrlLoading calls that don't need to destroy a transport. */
    private boolean handleAlipayCnUrl(WebView view, Uri uri) {
        return handleAlipayCnUrl(view, uri, null);
    }

    @Override
    protected void prepareWebView() {
        // The client set below replaces the one the parent set, since a WebView holds a single
        // WebViewClient.
        super.prepareWebView();
        // Accept third-party cookies in the payment WebView
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        // Payment pages may depend on cookies set by other domains, which WebView blocks unless
        // this is enabled.
        cookieManager.setAcceptThirdPartyCookies(this.binding.locoWebView, true);
        
        this.binding.locoWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (binding.progressLocoWebView != null) {
                    binding.progressLocoWebView.setVisibility(android.view.View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (binding.progressLocoWebView != null) {
                    binding.progressLocoWebView.setVisibility(android.view.View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Both overloads share one routing method; WebView calls the String form only on
                // older platform versions.
                return handleAlipayCnUrl(view, request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleAlipayCnUrl(view, Uri.parse(url));
            }
        });

        // Extends LocoWebChromeClient so its progress handling stays, and adds popup window
        // support.
        this.binding.locoWebView.setWebChromeClient(new LocoWebChromeClient(this, this.binding.progressLocoWebView) {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Destroying any earlier popup first keeps at most one alive.
                closePopupWebView(popupWebView);
                WebView newWebView = new WebView(view.getContext());
                popupWebView = newWebView;
                newWebView.getSettings().setJavaScriptEnabled(true);
                CookieManager.getInstance().setAcceptThirdPartyCookies(newWebView, true);
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // Once an external app has been started from the popup, the popup is
                        // destroyed.
                        return handleAlipayCnUrl(view, request.getUrl(), () -> closePopupWebView(newWebView));
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return handleAlipayCnUrl(view, Uri.parse(url), () -> closePopupWebView(newWebView));
                    }
                });
                // Handles window.close() from the popup's script.
                newWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onCloseWindow(WebView window) {
                        closePopupWebView(window);
                    }
                });
                // WebView passes the new window back through the transport message: setWebView and
                // then sendToTarget, with true telling WebView a window was created.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });
    }

    private void initStatusMonitor() {
        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // in onCreate.
        statusHandler = new Handler();
        statusRunnable = new Runnable() {
            @Override
            public void run() {
                if(!isGetStatusLoading) {
                    PaymentManager.getInstance().getAlipayCnStatus(AlipayCnWapWebViewActivity.this,
                            PaymentManager.getInstance().getAlipayCnBillId());
                    isGetStatusLoading = true;
                }
                // Reposts itself on every tick, even while a query is in flight; only
                // removeCallbacks in stopStatusMonitor ends the loop.
                statusHandler.postDelayed(this, 5000);
            }
        };
        statusHandler.postDelayed(statusRunnable, 5000);
    }

    private void closePopupWebView(WebView popup) {
        if (popup == null) return;
        popup.destroy();
        // The field is cleared only when it refers to this popup, so closing an older window keeps
        // the reference to a newer one.
        if (popupWebView == popup) popupWebView = null;
    }

    private void stopStatusMonitor() {
        // removeCallbacks drops only tick posts not yet run; a query already sent can still call
        // back later.
        if (statusHandler != null && statusRunnable != null) {
            statusHandler.removeCallbacks(statusRunnable);
        }
    }

    private void dismissPaymentDialogs() {
        // Closes all three payment-related dialog types whether or not each is showing.
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
    }

    private String getPackageDisplayName(String packageName){
        // Reads the raw recharge_package JSON, keyed by package name, to find a display name. For
        // {"p1":{"name":"Basic"}}, "p1" gives "Basic".
        JSONObject packageObj = ResourceUtils.getJsonObject(this, R.raw.recharge_package);
        // isNull is also true when the key is missing, so unknown packages return "".
        if(packageObj.isNull(packageName)){
            return "";
        }
        try {
            JSONObject config = packageObj.getJSONObject(packageName);
            if(config.isNull("name")){
                return "";
            }
            return config.getString("name");
        }
        catch (Exception e){
            // A parse failure is only printed, and the method falls through to the empty-string
            // result.
            e.printStackTrace();
        }
        return "";
    }
}
