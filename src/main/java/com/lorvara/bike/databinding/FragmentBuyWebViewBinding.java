/*
 * Binds a layout whose ConstraintLayout root contains a WebView, giving typed access to both. bind
 * looks up only the WebView by ID. The second ConstraintLayout field is the root itself, so
 * walletWebviewRoot and getRoot() return the same object.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class FragmentBuyWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView walletWebview;

  @NonNull
  public final ConstraintLayout walletWebviewRoot;

  private FragmentBuyWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView walletWebview, @NonNull ConstraintLayout walletWebviewRoot) {
    this.rootView = rootView;
    this.walletWebview = walletWebview;
    this.walletWebviewRoot = walletWebviewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_buy_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If the WebView is missing, bind throws after the root has already been added to parent when
    // attachToParent is true.
    return bind(root);
  }

  @NonNull
  public static FragmentBuyWebViewBinding bind(@NonNull View rootView) {
    // If the WebView is missing, id still holds its ID, and the code after the block reports it by
    // resource name.
    int id;
    missingId: {
      id = R.id.wallet_webview;
      WebView walletWebview = ViewBindings.findChildViewById(rootView, id);
      if (walletWebview == null) {
        break missingId;
      }

      // The root is cast directly rather than searched for, so this field cannot be missing. A
      // root of any other type throws ClassCastException here.
      ConstraintLayout walletWebviewRoot = (ConstraintLayout) rootView;

      return new FragmentBuyWebViewBinding((ConstraintLayout) rootView, walletWebview,
          walletWebviewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
