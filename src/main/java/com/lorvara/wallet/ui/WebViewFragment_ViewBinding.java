/*
 * Connects the root layout and WebView of a WebViewFragment to its fields, finding both by id
 * under the source view the caller passes in. Each view must exist with the stated type. unbind
 * nulls both fields and throws if it is called again.
 */
package com.lorvara.wallet.ui;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.mWebViewRoot = Utils.findRequiredViewAsType(source, R.id.wallet_webview_root, "field 'mWebViewRoot'", ConstraintLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wallet_webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks this binding as spent.
    this.target = null;

    target.mWebViewRoot = null;
    target.mWebView = null;
  }
}
