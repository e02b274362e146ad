/*
 * A WebChromeClient for in-app web pages. It drives an optional progress bar, answers
 * web-permission and geolocation prompts, and sends new-window requests to an external app. It
 * also routes file inputs through an activity result with request code 202. The page's file
 * callback is kept in uploadMessage, and getUploadMessage and resetUploadMessage let the result
 * handler deliver the chosen files and clear the callback.
 */
package com.lorvara.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui.AlipayHkWebPermissionPolicy;

public class LocoWebChromeClient extends WebChromeClient {
    private static final String TAG = "LocoWebChromeClient";
    private ValueCallback<Uri[]> uploadMessage;
    private final Activity mActivity;
    private ProgressBar mProgressBar;

    public LocoWebChromeClient(Activity activity) {
        this.mActivity = activity;
    }

    public LocoWebChromeClient(Activity activity, ProgressBar progressBar) {
        this.mActivity = activity;
        this.mProgressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (this.mProgressBar != null) {
            // The bar stays visible while progress is below its max. At or above the max, it is
            // hidden on the main thread after 800 ms, so the full bar stays on screen briefly.
            int max = this.mProgressBar.getMax();
            this.mProgressBar.setProgress(newProgress);
            if (newProgress < max) {
                this.mProgressBar.setVisibility(View.VISIBLE);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(() -> this.mProgressBar.setVisibility(View.GONE), 800L);
            }
        }
    }

    // Grants web permission requests only to the known payment and service origins, by the site
    // domain of the origin's host (e.g. checkout.airwallex.com), as the payment pages' policy does
    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        // The check runs on the UI thread. Either every requested resource is granted at once, or
        // the whole request is denied.
        mActivity.runOnUiThread(() -> {
            if (AlipayHkWebPermissionPolicy.INSTANCE.shouldGrant(request.getOrigin().toString())) {
                request.grant(request.getResources());
                return;
            }
            request.deny();
        });
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Every origin is allowed geolocation, and the retain flag set to true keeps that answer
        // for later requests.
        callback.invoke(origin, true, true);
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The hit-test extra holds the link under the last touch. When it is present, the link
        // opens in another app through ACTION_VIEW, and returning false means the WebView creates
        // no new window.
        WebView.HitTestResult result = webView.getHitTestResult();
        String data = result.getExtra();
        if (data != null) {
            Context context = webView.getContext();
            Uri url = Uri.parse(data);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, url);
            try {
                context.startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                // The toast shows the exception's own message, and false is still returned
                // afterwards.
                Toast.makeText(context.getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
        return super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
        // A callback that is still pending is answered with null before the new one is stored, so
        // the earlier chooser does not stay open without an answer.
        if (this.uploadMessage != null) {
            this.uploadMessage.onReceiveValue(null);
            this.uploadMessage = null;
        }
        this.uploadMessage = filePathCallback;
        Intent intent = fileChooserParams.createIntent();
        try {
            // Request code 202 is the value the result handler has to match before using
            // getUploadMessage.
            mActivity.startActivityForResult(intent, 202);
        } catch (ActivityNotFoundException e) {
            // The callback is dropped, and returning false tells the WebView that this client will
            // not invoke it.
            this.uploadMessage = null;
            Toast.makeText(mActivity.getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public ValueCallback<Uri[]> getUploadMessage() {
        return uploadMessage;
    }

    public void resetUploadMessage() {
        uploadMessage = null;
    }
}
