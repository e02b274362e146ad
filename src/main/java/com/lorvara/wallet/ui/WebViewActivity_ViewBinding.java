/*
 * Connects four views of a WebViewActivity's layout to that activity's fields and releases them
 * again. Each constructor looks every view up by id under a root view and requires it to exist
 * with the stated type. unbind nulls the same fields and works only once per binding.
 */
package com.lorvara.wallet.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Searches the whole window from its decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.mWebViewRoot = Utils.findRequiredViewAsType(source, R.id.wallet_webview_root, "field 'mWebViewRoot'", ConstraintLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_wallet_webview, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_wallet_webview, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wallet_webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any second unbind call fail at the check above.
    this.target = null;

    target.mWebViewRoot = null;
    target.mToolbar = null;
    target.mProgressBar = null;
    target.mWebView = null;
  }
}
