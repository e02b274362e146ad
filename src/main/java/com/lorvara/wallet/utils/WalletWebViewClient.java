/*
 * Shows an optional progress bar while a page loads and decides, for each navigation, whether the
 * WebView loads it. The two app-link schemes are handed to other apps through a browsable intent,
 * and tel links open the dialer; the WebView never loads either kind. Any other URL loads freely
 * while the whitelist is empty. Once a whitelist is set, a URL loads only if its scheme and host
 * match an entry, and a matching URL that contains ".pdf" goes to an external PDF viewer instead.
 */
package com.lorvara.wallet.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lorvara.utils.LocoUtils;

import java.util.ArrayList;
import java.util.List;

public class WalletWebViewClient extends WebViewClient {
    private static final String TAG = "WalletWebViewClient";
    /**
     * This is the application context rather than an activity, which is why every intent started
     * here carries FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext = LocoUtils.getApplicationContext();
    /**
     * Starts out empty, and an empty list lets every non-special URL load.
     */
    private List<Uri> mWhiteList;
    private ProgressBar mProgressBar;

    public WalletWebViewClient() {
        mWhiteList = new ArrayList<>();
    }

    public WalletWebViewClient(ProgressBar progressBar) {
        mProgressBar = progressBar;
        mWhiteList = new ArrayList<>();
    }

    public void setWhiteList(List<Uri> whiteList) {
        // Keeps the given list reference as it is.
        mWhiteList = whiteList;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
        // The string overload parses the URL and shares the same decision as the request overload.
        return shouldOverrideUrlLoading(view, Uri.parse(urlStr));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Server redirects get the same whitelist check as any other navigation.
        return shouldOverrideUrlLoading(view, request.getUrl());
    }

    /**
     * Whitelist control: whitelisted pages load in the WebView, whitelisted PDFs open
     * externally, anything else is blocked once a whitelist is set.
     */
    private boolean shouldOverrideUrlLoading(final WebView view, Uri uri) {
        final String scheme = uri.getScheme();
        final String host = uri.getHost();
        switch (scheme) {
            case "hsbcpaymepay":
            case "whatsapp":
                try {
                    // Clearing the component and selector and adding BROWSABLE means the intent
                    // can only resolve to a browsable activity, not one named inside the URI. It
                    // is started only if something resolves, and true is returned either way.
                    Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            case "tel":
                try {
                    // ACTION_DIAL only fills in the number in the dialer; it does not place a
                    // call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            default:
                if (mWhiteList.size() > 0) {
                    for (int i = 0; i < mWhiteList.size(); i++) {
                        Uri whiteInfo = mWhiteList.get(i);
                        if (scheme.equals(whiteInfo.getScheme()) && host.equals(whiteInfo.getHost())) {
                            // The substring is searched in the whole URL, so ".pdf" appearing in a
                            // query also counts.
                            if (uri.toString().contains(".pdf")) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setDataAndType(uri, "application/pdf");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return true;
                            }
                            return false;
                        }
                    }
                } else {
                    return false;
                }
        }
        // Reached only when a whitelist is set and no entry matched, and returning true stops the
        // WebView from loading the URL.
        return true;
    }
}
