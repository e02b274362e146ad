/*
 * Routes links clicked inside a WebView to other apps when they should not load in the page
 * itself. Both constructors take the context that LocoUtils supplies. One of them also takes a
 * progress bar, which is shown when a page starts and hidden when it finishes. The public
 * navigation hook passes the request URL to one private method, which reads the scheme and host.
 * It either starts an Intent and returns true, so the WebView skips the URL, or returns false, so
 * the WebView loads it as usual. Dial links, several app schemes, intent: URIs and some http(s)
 * hosts or paths are diverted; a null or unmatched scheme, and most failed launches, fall back to
 * normal loading.
 */
package com.lorvara.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lorvara.fun.ui.activity.ActivityDetailActivity;

import timber.log.Timber;

public class LocoWebViewClient extends WebViewClient {

    /**
     * Every launch made through this context sets FLAG_ACTIVITY_NEW_TASK, which Android requires
     * when starting an activity from a non-Activity context.
     */
    private Context mContext;
    private PackageManager mPackageManager;
    /**
     * Null when the no-argument constructor is used; the page callbacks then skip the visibility
     * changes.
     */
    private ProgressBar mProgressBar;

    public LocoWebViewClient() {
        super();
        mContext = LocoUtils.getApplicationContext();
        mPackageManager = mContext.getPackageManager();
    }

    public LocoWebViewClient(ProgressBar progressBar) {
        this();
        mProgressBar = progressBar;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (null != mProgressBar) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (null != mProgressBar) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Passes every request through unchanged; no response is substituted.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Only the URL is used; the request's method, headers and frame play no part in the
        // routing below.
        return shouldOverrideUrlLoading(view, request.getUrl());
    }

    private boolean shouldOverrideUrlLoading(WebView view, Uri requestUrl) {
        String requestUrlScheme = requestUrl.getScheme();
        String requestUrlHost = requestUrl.getHost();
        Timber.d("requestUrl = %s", requestUrl);
        Timber.d("requestUrlHost = %s", requestUrlHost);
        Timber.d("requestUrlScheme = %s", requestUrlScheme);

        // Only the http/https branch writes this flag. Every other branch either returns directly
        // or breaks and leaves it false, so the WebView loads the URL itself.
        boolean overrideUrl = false;
        // A relative URI has no scheme; nothing then matches and false is returned.
        if (null != requestUrlScheme) {
            switch (requestUrlScheme) {
                case "tel":
                    try {
                        Intent dial = new Intent(Intent.ACTION_DIAL, requestUrl);
                        // Needed because mContext is not the WebView's Activity; if no dialer
                        // exists, the exception is printed and the break below returns false.
                        dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(dial);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // These schemes are opened as a plain view intent from the WebView's own context,
                // so no new-task flag is set. If no app handles the scheme, startActivity throws,
                // the exception is printed and the link falls through to the WebView.
                case "alipay":
                case "alipayhk":
                case "fb":
                    //facebook
                case "octopus":
                    //Octopus
                    try {
                        Intent openExternal = new Intent(Intent.ACTION_VIEW, requestUrl);
                        view.getContext().startActivity(openExternal);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "intent":
                    try {
                        Context context = view.getContext();
                        // intent: URIs carry action, package and extras in their fragment, and
                        // parseUri rebuilds the Intent from them. A malformed URI throws, which
                        // returns false below.
                        Intent intent = Intent.parseUri(requestUrl.toString(), Intent.URI_INTENT_SCHEME);
                        if (intent != null) {
                            // only let web content open browsable activities, never explicit components
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);

                            // check whether installed or not
                            ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

                            // get fallback url and use it if not installed
                            // 获取fallback的URL，如果未安装响应app就使用fallback url
                            if (info != null) {
                                context.startActivity(intent);
                            } else if ("https".equals(intent.getScheme()) ||
                                    "http".equals(intent.getScheme())) {
                                // No app handles the intent and its target is http(s), so the page
                                // stays in this WebView. It loads the browser_fallback_url extra
                                // when that is a network URL, otherwise the intent's own data
                                // string.
                                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                view.loadUrl(URLUtil.isNetworkUrl(fallbackUrl) ? fallbackUrl : intent.getDataString());
                            } else {
                                // For any other scheme, a network fallback URL is opened outside
                                // the WebView. Without one nothing is launched, yet true is still
                                // returned.
                                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                if (URLUtil.isNetworkUrl(fallbackUrl)) {
                                    Intent marketIntent = new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(fallbackUrl));
                                    context.startActivity(marketIntent);
                                }
                            }
                            // Reached whenever parsing gave an intent, even if no activity was
                            // started, so the WebView never loads such a link.
                            return true;
                        }
                    } catch (Exception e) {
                        // A parse or launch failure lets the WebView try the intent: URI itself.
                        return false;
                    }
                    break;
                case "whatsapp":
                    try {
                        // The same sanitising as the intent: case applies, so only browsable
                        // activities can receive it. The intent is launched only when
                        // resolveActivity finds a handler; otherwise the break returns false.
                        Intent whatsAppIntent = Intent.parseUri(requestUrl.toString(), Intent.URI_INTENT_SCHEME);
                        whatsAppIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        whatsAppIntent.setComponent(null);
                        whatsAppIntent.setSelector(null);
                        if (whatsAppIntent.resolveActivity(view.getContext().getPackageManager()) != null) {
                            whatsAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(whatsAppIntent);
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "http":
                case "https":
                    // Hosts are matched by substring, so any host that contains the name matches,
                    // subdomains included. The first matching check in this if/else chain wins.
                    if (null != requestUrlHost) {
                        if (requestUrlHost.contains("whatsapp")) {
                            try {
                                // For a plain http(s) URL, parseUri gives a view intent on that
                                // same URL. If no activity resolves it, overrideUrl stays false
                                // and the page loads normally.
                                Intent whatsAppIntent = Intent.parseUri(requestUrl.toString(), Intent.URI_INTENT_SCHEME);
                                whatsAppIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                whatsAppIntent.setComponent(null);
                                whatsAppIntent.setSelector(null);
                                if (whatsAppIntent.resolveActivity(view.getContext().getPackageManager()) != null) {
                                    whatsAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(whatsAppIntent);
                                    overrideUrl = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (requestUrlHost.contains("instagram")) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, requestUrl);
                                // Pinned to a single package. If that app is absent, startActivity
                                // throws, the exception is printed and the WebView loads the page.
                                intent.setPackage("com.instagram.android");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                                overrideUrl = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (requestUrl.toString().contains(".pdf")) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(requestUrl, "application/pdf");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                                overrideUrl = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (AppLinkUtils.isLocoHost(requestUrlHost) && AppLinkUtils.isActivityDetailUrl(requestUrl.getPath())) {
                            try{
                                Intent actIntent = new Intent(mContext, ActivityDetailActivity.class);
                                // The last path segment must parse as an int; a path ending in 42
                                // passes 42. A non-numeric segment throws NumberFormatException,
                                // which is caught and leaves the page to the WebView.
                                actIntent.putExtra("com.lorvara.fun.extraActivityId", Integer.parseInt(requestUrl.getLastPathSegment()));
                                actIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(actIntent);
                                overrideUrl = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Runs after the chain above, not instead of it, so a URL that already
                        // launched something there can launch a second activity here; either
                        // launch sets the flag.
                        if (requestUrlHost.contains("alipay") || requestUrlHost.equals("api.airwallex.com")) {
                            try {
                                Intent alipayIntent = Intent.parseUri(requestUrl.toString(), Intent.URI_INTENT_SCHEME);
                                alipayIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                alipayIntent.setComponent(null);
                                alipayIntent.setSelector(null);
                                if (alipayIntent.resolveActivity(view.getContext().getPackageManager()) != null) {
                                    alipayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(alipayIntent);
                                    overrideUrl = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return overrideUrl;
    }

}
