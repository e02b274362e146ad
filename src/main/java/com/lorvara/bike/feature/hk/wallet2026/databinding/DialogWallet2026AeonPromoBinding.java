/*
 * Holds references to the views of a promo dialog whose layout root is a MaterialCardView: close
 * and confirm buttons, an agreement checkbox, a logo, three text views and a WebView. inflate
 * builds the dialog's layout and passes the root to bind. bind looks up eight ids in order and
 * either returns a fully filled binding or throws, naming the first id it could not find.
 */
package com.lorvara.bike.feature.hk.wallet2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lorvara.bike.feature.hk.wallet2026.R;

public final class DialogWallet2026AeonPromoBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView because bind casts the root to that class. getRoot hands back the
   * card itself, which the caller places into its dialog.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvTermsTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * bind only finds the WebView and loads nothing into it. The caller must load any content and
   * set any settings it needs.
   */
  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind with every argument already checked for null. The
   * three TextView parameters must stay in the same order as the call in bind.
   */
  private DialogWallet2026AeonPromoBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnClose, @NonNull MaterialButton btnConfirm,
      @NonNull CheckBox cbAgree, @NonNull ImageView ivLogo, @NonNull TextView tvAgreement,
      @NonNull TextView tvTermsTitle, @NonNull TextView tvTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.cbAgree = cbAgree;
    this.ivLogo = ivLogo;
    this.tvAgreement = tvAgreement;
    this.tvTermsTitle = tvTermsTitle;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWallet2026AeonPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies LayoutParams, since attach is passed as false. A true attachToParent
   * then calls addView on the parent, so that parent must not be null.
   */
  @NonNull
  public static DialogWallet2026AeonPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_wallet2026_aeon_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * These ids are camelCase, such as btnClose, unlike the snake_case ids of the two screen
   * layouts, so error messages show them in that form. Lookups run in the order listed, and the
   * first missing one is reported.
   */
  @NonNull
  public static DialogWallet2026AeonPromoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cbAgree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvTermsTitle;
      TextView tvTermsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The MaterialCardView cast comes last, so a
      // root of another type fails here with ClassCastException.
      return new DialogWallet2026AeonPromoBinding((MaterialCardView) rootView, btnClose,
          btnConfirm, cbAgree, ivLogo, tvAgreement, tvTermsTitle, tvTitle, webView);
    }
    // Converts the failed id to its full resource name for the message. No binding is returned on
    // this path, and the failure surfaces as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
