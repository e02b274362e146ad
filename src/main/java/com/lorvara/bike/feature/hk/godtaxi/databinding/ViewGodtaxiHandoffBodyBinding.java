/*
 * Wraps a layout whose root is itself a WebView, so bind does no child lookups: it casts the given
 * root and stores that one object twice, as the private root and as the public field.
 */
package com.lorvara.bike.feature.hk.godtaxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvara.bike.feature.hk.godtaxi.R;

public final class ViewGodtaxiHandoffBodyBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView webviewGodtaxiHandoff;

  private ViewGodtaxiHandoffBodyBinding(@NonNull WebView rootView,
      @NonNull WebView webviewGodtaxiHandoff) {
    this.rootView = rootView;
    this.webviewGodtaxiHandoff = webviewGodtaxiHandoff;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGodtaxiHandoffBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGodtaxiHandoffBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the WebView itself, which bind needs, and
    // not the parent.
    View root = inflater.inflate(R.layout.view_godtaxi_handoff_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGodtaxiHandoffBodyBinding bind(@NonNull View rootView) {
    // The check runs despite @NonNull, since the annotation alone does not stop a null argument at
    // runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a WebView fails here with ClassCastException.
    WebView webviewGodtaxiHandoff = (WebView) rootView;

    return new ViewGodtaxiHandoffBodyBinding((WebView) rootView, webviewGodtaxiHandoff);
  }
}
