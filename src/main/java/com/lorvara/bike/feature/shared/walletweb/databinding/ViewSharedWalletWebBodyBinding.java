/*
 * Binds the view_shared_wallet_web_body layout, whose root is itself the WebView. Because of that,
 * bind does no child lookup: both fields refer to the same WebView object. inflate builds the
 * view, attaches it to the parent only when asked, and then calls bind.
 */
package com.lorvara.bike.feature.shared.walletweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvara.bike.feature.shared.walletweb.R;

public final class ViewSharedWalletWebBodyBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView webviewSharedWalletWeb;

  private ViewSharedWalletWebBodyBinding(@NonNull WebView rootView,
      @NonNull WebView webviewSharedWalletWeb) {
    this.rootView = rootView;
    this.webviewSharedWalletWeb = webviewSharedWalletWeb;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharedWalletWebBodyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSharedWalletWebBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and the view is added manually below; attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_shared_wallet_web_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharedWalletWebBodyBinding bind(@NonNull View rootView) {
    // The only check bind makes: a null root is rejected before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a WebView, or this cast throws ClassCastException; no id lookup takes
    // place.
    WebView webviewSharedWalletWeb = (WebView) rootView;

    return new ViewSharedWalletWebBodyBinding((WebView) rootView, webviewSharedWalletWeb);
  }
}
