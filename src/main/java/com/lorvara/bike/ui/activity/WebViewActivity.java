/*
 * onCreate reads the two extras and passes the page to showPage, which CouponListActivity also
 * uses for its own web view. Back presses step back through the web view's history before leaving
 * the screen.
 */
package com.lorvara.bike.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.lorvara.bike.R;

import butterknife.ButterKnife;

/**
 * Shows the page of the web_url extra under a toolbar titled tool_bar_title.
 */
public class WebViewActivity extends BaseActivity {

    Toolbar toolbar;
    WebView webView;
    ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        // A missing title extra passes null to the toolbar setup.
        initToolBarWithBackAction(toolbar, getIntent().getStringExtra("tool_bar_title"));
        // A missing web_url leaves the web view blank, since showPage then loads nothing.
        showPage(webView, progressBar, getIntent().getStringExtra("web_url"));
    }

    /**
     * Loads url with JavaScript on, the progress bar shown while it loads.
     */
    @SuppressLint("SetJavaScriptEnabled")
    static void showPage(WebView webView, final ProgressBar progressBar, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting any WebViewClient keeps link navigation inside this web view; the client itself
        // only toggles the progress bar.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only when the page history is empty.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
