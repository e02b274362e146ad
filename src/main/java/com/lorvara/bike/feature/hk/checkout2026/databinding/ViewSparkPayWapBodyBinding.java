/*
 * Wraps a layout whose only view is a WebView, so the binding's root and its webviewSparkPayWap
 * field are the same object. Callers either inflate through inflate(), which always ends in
 * bind(), or call bind() on a view they already hold. bind() casts that view directly instead of
 * searching for a child by id, so it throws ClassCastException if the view is not a WebView.
 */
package com.lorvara.bike.feature.hk.checkout2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvara.bike.feature.hk.checkout2026.R;

public final class ViewSparkPayWapBodyBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView webviewSparkPayWap;

  private ViewSparkPayWapBodyBinding(@NonNull WebView rootView,
      @NonNull WebView webviewSparkPayWap) {
    this.rootView = rootView;
    this.webviewSparkPayWap = webviewSparkPayWap;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSparkPayWapBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSparkPayWapBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so parent must be non-null
    // whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.view_spark_pay_wap_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSparkPayWapBodyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    WebView webviewSparkPayWap = (WebView) rootView;

    return new ViewSparkPayWapBodyBinding((WebView) rootView, webviewSparkPayWap);
  }
}
