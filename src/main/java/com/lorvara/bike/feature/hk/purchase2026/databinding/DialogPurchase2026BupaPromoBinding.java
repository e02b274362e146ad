/*
 * Binds the promo dialog layout: close and confirm MaterialButtons, an agreement CheckBox and a
 * WebView under a ConstraintLayout root. Either inflate overload creates the view tree and hands
 * its root to bind. bind looks up each of the four children by id and stops at the first one that
 * is absent. It then throws a NullPointerException naming that id, so every listed view must exist
 * in the layout with the stated type.
 */
package com.lorvara.bike.feature.hk.purchase2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.lorvara.bike.feature.hk.purchase2026.R;

public final class DialogPurchase2026BupaPromoBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the four children but is not looked up itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final WebView webView;

  private DialogPurchase2026BupaPromoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnClose,
      @NonNull MaterialButton btnConfirm,
      @NonNull CheckBox cbAgree,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.cbAgree = cbAgree;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPurchase2026BupaPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_* attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPurchase2026BupaPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the dialog's root rather than the parent;
    // addView then attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_purchase2026_bupa_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPurchase2026BupaPromoBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup, so the exception names the view that was not found.
    int id;
    missingId: {
      id = R.id.btn_close;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is anything but a ConstraintLayout.
      return new DialogPurchase2026BupaPromoBinding((ConstraintLayout) rootView,
          btnClose, btnConfirm, cbAgree, webView);
    }
    // Only reached through a break; the numeric id becomes a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
