/*
 * Binds an option row from R.layout.layout_wallet_option_item: a LinearLayout root holding two
 * ImageViews and two TextViews. inflate creates the view tree and hands it to bind. bind finds the
 * four children in a fixed order and fails fast on the first absent one. Three of the ids looked
 * up here are the same R.id constants used by the one-day-pass binding, so both layouts must
 * declare views with those ids. Each layout is still bound separately through its own class.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class LayoutWalletOptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Second image in the row, bound separately from the icon so each can be changed on its own.
   */
  @NonNull
  public final ImageView ivWalletOptionGo;

  @NonNull
  public final ImageView ivWalletOptionIcon;

  @NonNull
  public final TextView tvWalletOptionDesc;

  @NonNull
  public final TextView tvWalletOptionTitle;

  private LayoutWalletOptionItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivWalletOptionGo, @NonNull ImageView ivWalletOptionIcon,
      @NonNull TextView tvWalletOptionDesc, @NonNull TextView tvWalletOptionTitle) {
    this.rootView = rootView;
    this.ivWalletOptionGo = ivWalletOptionGo;
    this.ivWalletOptionIcon = ivWalletOptionIcon;
    this.tvWalletOptionDesc = tvWalletOptionDesc;
    this.tvWalletOptionTitle = tvWalletOptionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWalletOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment; the caller places getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWalletOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true, addView below runs on
    // it and needs it non-null.
    View root = inflater.inflate(R.layout.layout_wallet_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWalletOptionItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // The go image is checked first, so if it is missing the error names it even when later
      // views are missing too.
      id = R.id.iv_wallet_option_go;
      ImageView ivWalletOptionGo = ViewBindings.findChildViewById(rootView, id);
      if (ivWalletOptionGo == null) {
        break missingId;
      }

      id = R.id.iv_wallet_option_icon;
      ImageView ivWalletOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWalletOptionIcon == null) {
        break missingId;
      }

      id = R.id.tv_wallet_option_desc;
      TextView tvWalletOptionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletOptionDesc == null) {
        break missingId;
      }

      id = R.id.tv_wallet_option_title;
      TextView tvWalletOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletOptionTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens after all lookups pass; a differently typed root throws
      // ClassCastException here.
      return new LayoutWalletOptionItemBinding((LinearLayout) rootView, ivWalletOptionGo,
          ivWalletOptionIcon, tvWalletOptionDesc, tvWalletOptionTitle);
    }
    // The resource name of the last id tried becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
