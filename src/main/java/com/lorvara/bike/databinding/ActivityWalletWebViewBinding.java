/*
 * Binds the activity_wallet_web_view layout, whose ConstraintLayout root holds a ProgressBar, a
 * Toolbar and a WebView. inflate creates the layout and passes its root to bind. bind looks up the
 * three child ids in order and throws a NullPointerException naming the first absent one. The root
 * is exposed twice, through getRoot and as walletWebviewRoot.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ActivityWalletWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressWalletWebview;

  @NonNull
  public final Toolbar toolbarWalletWebview;

  @NonNull
  public final WebView walletWebview;

  /**
   * Refers to the same object as rootView. It is set from the root rather than found by id.
   */
  @NonNull
  public final ConstraintLayout walletWebviewRoot;

  private ActivityWalletWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressWalletWebview, @NonNull Toolbar toolbarWalletWebview,
      @NonNull WebView walletWebview, @NonNull ConstraintLayout walletWebviewRoot) {
    this.rootView = rootView;
    this.progressWalletWebview = progressWalletWebview;
    this.toolbarWalletWebview = toolbarWalletWebview;
    this.walletWebview = walletWebview;
    this.walletWebviewRoot = walletWebviewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root; a true attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_wallet_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletWebViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.progress_wallet_webview;
      ProgressBar progressWalletWebview = ViewBindings.findChildViewById(rootView, id);
      if (progressWalletWebview == null) {
        break missingId;
      }

      id = R.id.toolbar_wallet_webview;
      Toolbar toolbarWalletWebview = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWalletWebview == null) {
        break missingId;
      }

      // Checked last, so when both the toolbar and the WebView are missing, the error names
      // toolbar_wallet_webview.
      id = R.id.wallet_webview;
      WebView walletWebview = ViewBindings.findChildViewById(rootView, id);
      if (walletWebview == null) {
        break missingId;
      }

      // Not looked up, because findChildViewById only searches rootView's children and would never
      // match the root's own id. The root is cast instead, so this view cannot be reported
      // missing.
      ConstraintLayout walletWebviewRoot = (ConstraintLayout) rootView;

      // The first and last arguments are the same cast root, so getRoot() and walletWebviewRoot
      // are the same object on every instance.
      return new ActivityWalletWebViewBinding((ConstraintLayout) rootView, progressWalletWebview,
          toolbarWalletWebview, walletWebview, walletWebviewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
