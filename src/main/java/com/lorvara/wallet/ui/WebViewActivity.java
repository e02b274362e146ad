/*
 * Hosts the wallet web page in a WebView and bridges it to native checkout, file picking and
 * downloads. On first creation it asks the presenter for partner info. The success callback stores
 * that info, gives the partner to the JavaScript bridge and the navigation whitelist to the web
 * view client, sets a user-id cookie for recognised hosts, and loads the signed URL. After
 * recreation the same info comes from saved state instead of the network. The page starts checkout
 * through openCheckout, and the result comes back in onActivityResult. It is then sent into the
 * page as a token, error or cancel event by dispatchJavaScript.
 */
package com.lorvara.wallet.ui;

import static com.lorvara.wallet.Constants.EVENT_CANCEL;
import static com.lorvara.wallet.Constants.EVENT_ERROR;
import static com.lorvara.wallet.Constants.EVENT_TOKEN;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorvara.bike.databinding.ActivityWalletWebViewBinding;
import com.lorvara.bike.ui.activity.BaseMvpActivity;
import com.lorvara.payment.ui.CheckoutActivity;
import com.lorvara.utils.AppLinkUtils;
import com.lorvara.utils.LocoWebChromeClient;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.UserUtils;
import com.lorvara.wallet.Constants;
import com.lorvara.wallet.bean.PartnerInfoBean;
import com.lorvara.wallet.contract.WalletContract;
import com.lorvara.wallet.iview.IWebView;
import com.lorvara.wallet.model.PartnerInfo;
import com.lorvara.wallet.presneter.WebViewPresenter;
import com.lorvara.wallet.utils.WalletWebViewClient;
import com.lorvara.wallet.utils.WebAppInterface;
import com.lorvara.wallet.utils.WebViewUtils;

import java.util.HashMap;
import java.util.Objects;

import timber.log.Timber;

public class WebViewActivity extends BaseMvpActivity<IWebView, WebViewPresenter> implements IWebView, WalletContract.WebAppInterfaceCallback {
    ActivityWalletWebViewBinding binding;

    /**
     * Null until the fetch succeeds or saved state restores it; onSaveInstanceState stores it
     * again so that recreation skips the fetch.
     */
    PartnerInfo mPartnerInfo;

    @Nullable
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Created with this activity as its callback, so calls from the page reach dispatchJavaScript
     * and openCheckout here.
     */
    WebAppInterface mWebAppInterface = new WebAppInterface(this);
    LocoWebChromeClient mWebChromeClient;
    WalletWebViewClient mWebViewClient;
    String toolbarTitle;
    /**
     * Replaced by the intent extra in getIntentExtraData, then passed unchanged to the presenter's
     * request.
     */
    HashMap<String, String> partnerSignParams = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWalletWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The extras are read first because initToolBarWithBackAction uses the title they set.
        getIntentExtraData();
        initToolBarWithBackAction();
        try {
            // Registered under JSOBJECT_NAME before any page loads, so the page's script can find
            // the bridge object.
            binding.walletWebview.addJavascriptInterface(mWebAppInterface, com.lorvara.wallet.Constants.JSOBJECT_NAME);
        } catch (NullPointerException throwable) {
            throwable.printStackTrace();
        }
        // Settings and clients are installed before state is restored, so mWebViewClient exists
        // when the whitelist is applied below.
        setUpWebViewDefaults();
        prepareWebView();
        // With saved state, the page and the partner info are restored locally and no new fetch is
        // made; otherwise the presenter fetches partner info.
        if (savedInstanceState != null) {
            binding.walletWebview.restoreState(savedInstanceState);
            mPartnerInfo = savedInstanceState.getParcelable(Constants.STATE_PARTNER_INFO);
            if (mPartnerInfo != null) {
                mWebAppInterface.setPartner(mPartnerInfo.getPartner());
                mWebViewClient.setWhiteList(mPartnerInfo.getNavigateWhiteList());
            }
        } else {
            getPresenter().postPartnerInfo(getHeaderContent(),partnerSignParams);
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves both the WebView history and the partner info, so onCreate can rebuild the screen
        // without a network call.
        binding.walletWebview.saveState(outState);
        outState.putParcelable(Constants.STATE_PARTNER_INFO, mPartnerInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checkout results become page events. A cancel with a non-empty error extra sends ERROR
        // with that text, and a cancel without one sends CANCEL. OK with a non-empty token sends
        // TOKEN, while OK with an empty token sends nothing.
        if (requestCode == Constants.REQUEST_CODE_CHECKOUT) {
            switch (resultCode) {
                case Activity.RESULT_CANCELED:
                    String error = "";
                    if (data != null && data.hasExtra("com.lorvara.payment.extraCheckoutError")) {
                        error = data.getStringExtra("com.lorvara.payment.extraCheckoutError");
                    }
                    if (!TextUtils.isEmpty(error)) {
                        // Send errors message to webview
                        this.dispatchJavaScript(EVENT_ERROR, error);
                    } else {
                        // Tell the webview that checkout was cancelled
                        this.dispatchJavaScript(EVENT_CANCEL, null);
                    }
                    break;

                case Activity.RESULT_OK:
                    String token = data.getStringExtra("com.lorvara.payment.extraCheckoutToken");
                    if (!TextUtils.isEmpty(token)) {
                        this.dispatchJavaScript(EVENT_TOKEN, token);
                    }
                    break;
            }
        } else if (requestCode == Constants.REQUEST_CODE_SELECT_FILE) {
            // The chrome client holds the pending file-chooser callback. It is answered with the
            // parsed URIs (null when the picker did not return OK) and then cleared, so it is not
            // answered twice.
            ValueCallback<Uri[]> filePathCallback = mWebChromeClient.getUploadMessage();
            if (filePathCallback != null) {
                Uri[] result = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                filePathCallback.onReceiveValue(result);
                mWebChromeClient.resetUploadMessage();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's history first, and leaves the activity only when there is
        // no history left.
        if (binding.walletWebview.canGoBack()) {
            binding.walletWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onGetPartnerInfoSuccess(PartnerInfoBean result) {
        mPartnerInfo = result.getPartnerInfo();
        // The bridge's partner and the whitelist are updated before loading, so the first page
        // already runs with them.
        mWebAppInterface.setPartner(mPartnerInfo.getPartner());
        mWebViewClient.setWhiteList(mPartnerInfo.getNavigateWhiteList());
        // With an empty signed URL nothing is loaded and no cookie is set.
        if (!TextUtils.isEmpty(mPartnerInfo.getSignedUrl())) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String host = Uri.parse(mPartnerInfo.getSignedUrl()).getHost();
            // The user-id cookie is set only when the signed URL's host passes
            // AppLinkUtils.isLocoHost; other hosts get the page without it.
            if (AppLinkUtils.isLocoHost(host)) {
                cookieManager.setCookie(mPartnerInfo.getSignedUrl(), "locoUid=" + UserUtils.getUserId());
            }
            binding.walletWebview.loadUrl(mPartnerInfo.getSignedUrl());
        }
    }

    @Override
    public void onGetPartnerInfoError() {

    }

    @Override
    public void onGetPartnerInfoComplete() {

    }


    @Override
    public void showProgressDialog(int code) {
        // Only TYPE_TEXT_LOADING has a dialog; other codes are ignored, matching
        // dismissProgressDialog.
        switch (code) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_TEXT_LOADING, getString(com.lorvara.assets.R.string.text_loading));
                break;
        }
    }

    @Override
    public void dismissProgressDialog(int code) {
        switch (code) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                break;
        }
    }

    @Override
    public void dismissDialog() {

    }


    @Override
    public WebViewPresenter createPresenter() {
        return new WebViewPresenter(this);
    }

    private void setUpWebViewDefaults() {
        WebSettings settings = binding.walletWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setDisplayZoomControls(false);
        // Remote web debugging is turned on only for debuggable builds.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        String ua = settings.getUserAgentString();
        // Adds an app tag to the user agent. With "(Linux; Android 12; wv)" the tag goes before
        // "wv)", giving "(Linux; Android 12; Loco/3.3.5; wv)". Without "wv)" the tag is placed
        // before the first closing parenthesis.
        settings.setUserAgentString(ua.contains("wv)")
                ? ua.replaceFirst("wv\\)", String.format("Loco/%s; wv)", "3.3.5"))
                : ua.replaceFirst("\\)", String.format("Loco/%s)", "3.3.5")));
    }

    private void prepareWebView() {
        preventBGColorFlicker(Color.parseColor("#ffffff"));

        // Both clients get the same progress bar, and the web view client also keeps the whitelist
        // that is set later.
        mWebViewClient = new WalletWebViewClient(binding.progressWalletWebview);
        binding.walletWebview.setWebViewClient(mWebViewClient);
        mWebChromeClient = new LocoWebChromeClient(this, binding.progressWalletWebview);
        binding.walletWebview.setWebChromeClient(mWebChromeClient);

        // A download starts only for a URL whose scheme and host both equal those of a whitelist
        // entry. For example, an https URL on the same host as an https entry matches, but an http
        // URL on that host does not. The first match ends the loop.
        binding.walletWebview.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Timber.d("Download Listener");

            if (!mPartnerInfo.getNavigateWhiteList().isEmpty()) {

                for (int i = 0; i < mPartnerInfo.getNavigateWhiteList().size(); i++) {
                    Uri uri = Uri.parse(url);
                    Uri whiteListUri = mPartnerInfo.getNavigateWhiteList().get(i);
                    if (Objects.equals(uri.getScheme(), whiteListUri.getScheme()) && Objects.equals(uri.getHost(), whiteListUri.getHost())) {
                        // The download details are kept in fields so that
                        // onRequestPermissionsResult can start the same download once storage
                        // permission is granted.
                        sFileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                        sUrl = url;
                        sUserAgent = userAgent;
                        // Above API level 30 the download starts without asking. On older versions
                        // WRITE_EXTERNAL_STORAGE must already be granted; otherwise it is
                        // requested with requestStoragePermissionCode.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                            downloadFile(sFileName, url, userAgent);
                        } else{
                            if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==PackageManager.PERMISSION_GRANTED) {
                                Timber.d("Granted WRITE_EXTERNAL_STORAGE");
                                downloadFile(sFileName, url, userAgent);
                            } else {
                                Timber.d("Deny WRITE_EXTERNAL_STORAGE");
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestStoragePermissionCode);
                            }
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Request code that ties the storage permission prompt to its result callback.
     */
    final int requestStoragePermissionCode = 1001;
    private String sUrl, sFileName, sUserAgent;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == requestStoragePermissionCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The download resumes only if the pending fields are still filled; downloadFile
                // empties them after each enqueue.
                if(!sUrl.isEmpty() && !sFileName.isEmpty() && !sUserAgent.isEmpty()){
                    downloadFile(sFileName, sUrl, sUserAgent);
                }
            }
        }
    }

    private void downloadFile(String filename, String url, String userAgent) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file goes to the public Downloads folder under the guessed name, with a
            // notification that stays after the download completes.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
            DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            dm.enqueue(request);
            Toast.makeText(this, com.lorvara.assets.R.string.SVHUDDownloading, Toast.LENGTH_LONG).show();
            // Pending details are cleared only after a successful enqueue; on a failure the
            // exception text is shown in a toast and the fields stay set.
            sUrl = sFileName = sUserAgent = "";
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Gives the root view and the webView the same background color,
     * so no other color flashes while a page is loading.
     */
    private void preventBGColorFlicker(int color) {
        binding.walletWebviewRoot.setBackgroundColor(color);
        binding.walletWebview.setBackgroundColor(color);
    }

    /**
     * Escapes a value so it can be placed inside a double-quoted JavaScript string.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first so that the backslashes added for quotes and line breaks
        // are not doubled; for example, a"b becomes a\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void dispatchJavaScript(final String eventType, final String options) {
        try {
            // The script runs on the UI thread because the WebView must be used from that thread;
            // unknown event types do nothing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (eventType) {
                        case EVENT_TOKEN:
                            WebViewUtils.loadJavascript(binding.walletWebview, String.format(Constants.JSEVENT_PATTERN, EVENT_TOKEN, escapeJsString(options)));
                            break;

                        case EVENT_ERROR:
                            WebViewUtils.loadJavascript(binding.walletWebview, String.format(Constants.JSEVENT_PATTERN, EVENT_ERROR, escapeJsString(options)));
                            break;

                        case EVENT_CANCEL:
                            // CANCEL uses the template without a value, so options is ignored.
                            WebViewUtils.loadJavascript(binding.walletWebview, String.format(Constants.JSEVENT_PATTERN_NO_PARAMS, EVENT_CANCEL));
                            break;
                    }
                }
            });
        } catch (Exception throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void openCheckout(String clientKey, String summary, double amount) {
        try {
            // Starts CheckoutActivity for a result; the outcome returns in onActivityResult under
            // REQUEST_CODE_CHECKOUT.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getApplicationContext(), CheckoutActivity.class);
                    intent.putExtra("com.lorvara.payment.extraCheckoutClientKey", clientKey);
                    intent.putExtra("com.lorvara.payment.extraCheckoutSummary", summary);
                    intent.putExtra("com.lorvara.payment.extraCheckoutAmount", amount);
                    startActivityForResult(intent, Constants.REQUEST_CODE_CHECKOUT);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentExtraData() {
        Intent intent = getIntent();
        toolbarTitle = intent.getStringExtra(Constants.EXTRA_TOOLBAR_TITLE);
        // Replaces the field's empty map with the map passed in the intent.
        partnerSignParams = (HashMap<String, String>) intent.getSerializableExtra(Constants.EXTRA_PARTNER_SIGN_PARAMS);
    }

    private void initToolBarWithBackAction() {
        if (!TextUtils.isEmpty(toolbarTitle)) {
            binding.toolbarWalletWebview.setTitle(toolbarTitle);
        } else {
            binding.toolbarWalletWebview.setTitle("");
        }
        this.setSupportActionBar(binding.toolbarWalletWebview);
        binding.toolbarWalletWebview.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's navigation button closes the screen directly, without stepping
                // back through page history as the back key does.
                finish();
            }
        });
    }
}
