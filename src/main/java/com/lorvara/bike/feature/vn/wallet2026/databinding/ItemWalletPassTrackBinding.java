/*
 * Inflates or wraps the item_wallet_pass_track layout and exposes its seven named child views as
 * final fields under a FrameLayout root. Both inflate overloads end in bind, which looks up each
 * required child id in a fixed order and either builds the holder or throws, so a caller never
 * gets an instance with a null view. The fields are set once in the private constructor and never
 * reassigned.
 */
package com.lorvara.bike.feature.vn.wallet2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lorvara.bike.feature.vn.wallet2026.R;

public final class ItemWalletPassTrackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final MaterialCardView cardPassItem;

  @NonNull
  public final ImageView ivPassBg;

  @NonNull
  public final ImageView ivPassInfo;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextView tvPassExpiry;

  @NonNull
  public final TextView tvPassTitle;

  private ItemWalletPassTrackBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bottomBar,
      @NonNull MaterialCardView cardPassItem, @NonNull ImageView ivPassBg,
      @NonNull ImageView ivPassInfo, @NonNull Space spaceTop, @NonNull TextView tvPassExpiry,
      @NonNull TextView tvPassTitle) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.cardPassItem = cardPassItem;
    this.ivPassBg = ivPassBg;
    this.ivPassInfo = ivPassInfo;
    this.spaceTop = spaceTop;
    this.tvPassExpiry = tvPassExpiry;
    this.tvPassTitle = tvPassTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletPassTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletPassTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent, which is the view bind needs. Parent still supplies layout params, and attaching
    // happens by hand below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wallet_pass_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletPassTrackBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id holding
    // the first missing view in this order; if bottom_bar is found but card_pass_item is not, the
    // message names card_pass_item.
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.card_pass_item;
      MaterialCardView cardPassItem = ViewBindings.findChildViewById(rootView, id);
      if (cardPassItem == null) {
        break missingId;
      }

      id = R.id.iv_pass_bg;
      ImageView ivPassBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPassBg == null) {
        break missingId;
      }

      id = R.id.iv_pass_info;
      ImageView ivPassInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivPassInfo == null) {
        break missingId;
      }

      id = R.id.space_top;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tv_pass_expiry;
      TextView tvPassExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvPassExpiry == null) {
        break missingId;
      }

      id = R.id.tv_pass_title;
      TextView tvPassTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPassTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a FrameLayout, even when every
      // child was found.
      return new ItemWalletPassTrackBinding((FrameLayout) rootView, bottomBar, cardPassItem,
          ivPassBg, ivPassInfo, spaceTop, tvPassExpiry, tvPassTitle);
    }
    // Reached only by a break; turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
