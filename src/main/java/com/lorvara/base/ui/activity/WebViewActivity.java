/*
 * Hosts one web page in a WebView under a toolbar. onCreate inflates the binding and calls init.
 * init reads the URL, title and flags from intent extras and sets up the toolbar. It then
 * configures the WebView settings and clients and sets a user-id cookie for the URL. Last, it
 * either restores saved WebView state or loads the URL. Back walks the WebView history before
 * leaving. The members are protected, so a subclass can override single steps of init.
 */
package com.lorvara.base.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvara.bike.databinding.ActivityLocoWebViewBinding;
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.LocoWebChromeClient;
import com.lorvara.utils.LocoWebViewClient;
import com.lorvara.utils.UserUtils;

public class WebViewActivity extends AppCompatActivity {
    private static final String TAG = "WebViewActivity";

    protected ActivityLocoWebViewBinding binding;

    /**
     * Null when the intent carries no url extra.
     */
    protected String url;
    protected String toolbarTitle;

    protected LocoWebViewClient mWebViewClient;
    protected LocoWebChromeClient mWebChromeClient;

    protected boolean isShowMenu;
    /**
     * Defaults to true when the url extra is present without this flag. With no url extra it stays
     * false.
     */
    protected boolean isBackToParent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityLocoWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        init(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the WebView's back/forward history into the bundle, which init restores on
        // recreation.
        binding.locoWebView.saveState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back steps through page history first and leaves the activity only when there is none
        // left.
        if (binding.locoWebView.canGoBack()) {
            binding.locoWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    protected void init(Bundle savedInstanceState) {
        // The extras must be read first, because the toolbar uses the title and the cookie and
        // load use the URL.
        getIntentExtraData();

        initToolBarWithBackAction();

        setUpWebViewDefaults();
        prepareWebView();

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Set before the page loads, so the first request for this URL already carries the cookie.
        cookieManager.setCookie(url, "locoUid=" + UserUtils.getUserId());

        // On recreation the restored history brings the page back, so loadUrl is skipped.
        if (savedInstanceState != null) {
            binding.locoWebView.restoreState(savedInstanceState);
        } else {
            binding.locoWebView.loadUrl(url);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    protected void setUpWebViewDefaults() {
        WebSettings settings = binding.locoWebView.getSettings();

        settings.setJavaScriptEnabled(true);

        // Together with overview mode, the page is laid out at its own viewport width and zoomed
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Pinch zoom stays enabled, while the on-screen zoom buttons are hidden below.
        settings.setBuiltInZoomControls(true);

        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);

        settings.setDisplayZoomControls(false);       //设置是否隐藏缩放控件
        settings.setLoadWithOverviewMode(true);       //缩放至屏幕的大小
        settings.setSupportMultipleWindows(true);     //支持通过JS打开新窗口

        // Remote debugging of web contents is on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled(
            (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    protected void prepareWebView() {
        preventBGColorFlicker(Color.parseColor("#ffffff"));

        // Both clients get the same progress bar.
        mWebViewClient = new LocoWebViewClient(binding.progressLocoWebView);
        binding.locoWebView.setWebViewClient(mWebViewClient);

        mWebChromeClient = new LocoWebChromeClient(this, binding.progressLocoWebView);
        binding.locoWebView.setWebChromeClient(mWebChromeClient);
    }

    /**
     * Prevents background color flicker when the view loads for the first time
     */
    protected void preventBGColorFlicker(int bgColor) {
        // Root and WebView share one color, so no other background shows before the first page
        // paints.
        binding.locoWebViewRoot.setBackgroundColor(bgColor);
        binding.locoWebView.setBackgroundColor(bgColor);
    }

    protected void getIntentExtraData() {
        Intent intent = getIntent();
        // All four extras are read only when the url extra is present; otherwise every field keeps
        // its Java default.
        if (intent.hasExtra("com.lorvara.webView.url")) {
            url = intent.getStringExtra("com.lorvara.webView.url");
            toolbarTitle = intent.getStringExtra("com.lorvara.webView.toolbarTitle");
            isShowMenu = intent.getBooleanExtra("com.lorvara.webView.isShowMenu", false);
            isBackToParent = intent.getBooleanExtra("com.lorvara.webView.isBackToParent", true);
        }
    }

    protected View.OnClickListener navigationOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // true uses parent (Up) navigation; false just finishes and returns to whatever screen
            // lies below.
            if (isBackToParent) {
                LocoUtils.backToParentActivity(WebViewActivity.this);
            } else {
                finish();
            }
        }
    };

    protected void initToolBarWithBackAction() {
        // A null or empty title becomes an explicit empty string.
        if (!TextUtils.isEmpty(toolbarTitle)) {
            binding.toolbarLocoWebView.setTitle(toolbarTitle);
        } else {
            binding.toolbarLocoWebView.setTitle("");
        }

        setSupportActionBar(binding.toolbarLocoWebView);

        // Set after setSupportActionBar, which installs its own navigation handler, so this
        // listener takes over the back arrow.
        binding.toolbarLocoWebView.setNavigationOnClickListener(navigationOnClickListener);
    }

}
