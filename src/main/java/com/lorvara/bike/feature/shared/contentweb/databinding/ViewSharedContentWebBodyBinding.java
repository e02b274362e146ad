/*
 * Wraps the web body layout, whose root is itself the WebView, so getRoot and
 * webviewSharedContentWeb return the same object. inflate builds the layout and passes it to bind,
 * which does no child lookup.
 */
package com.lorvara.bike.feature.shared.contentweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvara.bike.feature.shared.contentweb.R;

@SuppressWarnings("unchecked")
public final class ViewSharedContentWebBodyBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView webviewSharedContentWeb;

  private ViewSharedContentWebBodyBinding(@NonNull WebView rootView,
      @NonNull WebView webviewSharedContentWeb) {
    this.rootView = rootView;
    this.webviewSharedContentWeb = webviewSharedContentWeb;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharedContentWebBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSharedContentWebBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view. attachToParent then adds the view
    // itself and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_shared_content_web_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharedContentWebBodyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is done here. A root that is not a WebView fails this cast with
    // ClassCastException.
    WebView webviewSharedContentWeb = (WebView) rootView;

    return new ViewSharedContentWebBodyBinding((WebView) rootView, webviewSharedContentWeb);
  }
}
