/*
 * Binds the web page screen's root ConstraintLayout, toolbar, progress bar and WebView into
 * WebViewActivity fields, and unbind nulls all four. The ids here carry a loco_ prefix, while the
 * announcement screen binds a toolbar, progress bar and WebView under ids of its own.
 */
package com.lorvara.base.ui.activity;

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
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under the source and to hold the named class, otherwise
    // the library throws and reports the quoted field.
    target.mWebViewRoot = Utils.findRequiredViewAsType(source, R.id.loco_web_view_root, "field 'mWebViewRoot'", ConstraintLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_loco_web_view, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_loco_web_view, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.loco_web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewRoot = null;
    target.mToolbar = null;
    target.mProgressBar = null;
    target.mWebView = null;
  }
}
