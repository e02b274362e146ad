/*
 * Binds the web view screen's toolbar, WebView and loading progress bar to the activity and clears
 * them on unbind.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_webview, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // All three lookups must succeed before the constructor returns, so a layout missing the
    // progress bar id fails the bind even though the web view was found.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading_webview, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    // The WebView itself is not stopped or destroyed here; unbind only drops the field.
    target.webView = null;
    target.progressBar = null;
  }
}
