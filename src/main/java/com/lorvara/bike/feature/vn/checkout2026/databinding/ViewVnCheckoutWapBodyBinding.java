/*
 * Wraps the view_vn_checkout_wap_body layout, whose root is a single WebView. getRoot and
 * webviewVnCheckoutWap therefore return the same object. bind does no child lookup; it only
 * rejects null and casts.
 */
package com.lorvara.bike.feature.vn.checkout2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvara.bike.feature.vn.checkout2026.R;

public final class ViewVnCheckoutWapBodyBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView webviewVnCheckoutWap;

  private ViewVnCheckoutWapBodyBinding(@NonNull WebView rootView,
      @NonNull WebView webviewVnCheckoutWap) {
    this.rootView = rootView;
    this.webviewVnCheckoutWap = webviewVnCheckoutWap;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVnCheckoutWapBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVnCheckoutWapBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_vn_checkout_wap_body, parent, false);
    // As in the other bindings, the view is attached by hand so bind gets the WebView rather than
    // the parent; parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVnCheckoutWapBodyBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this check is what stops a null root, and the message names
    // the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root is itself the WebView.
    WebView webViewVnCheckoutWap = (WebView) rootView;

    // A root of any other type fails with ClassCastException at the cast above.
    return new ViewVnCheckoutWapBodyBinding((WebView) rootView, webViewVnCheckoutWap);
  }
}
