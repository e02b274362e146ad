/*
 * Binds a pass item layout whose FrameLayout root holds a MaterialCardView, a background image, an
 * info icon, a top Space, title and expiry text views and a bottom bar. Either inflate overload
 * produces the view tree and calls bind. bind fetches seven children by ID in a fixed order and
 * stops at the first absent one. The result exposes typed fields for the children and getRoot for
 * the FrameLayout.
 */
package com.lorvara.bike.feature.hk.wallet2026.databinding;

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
import com.lorvara.bike.feature.hk.wallet2026.R;

public final class ItemWalletPassTrackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * The card container; the images, texts and bottom bar are looked up from the root as
   * descendants, not through this card.
   */
  @NonNull
  public final MaterialCardView cardPassItem;

  @NonNull
  public final ImageView ivPassBg;

  @NonNull
  public final ImageView ivPassInfo;

  /**
   * A Space draws nothing, so this reference matters only for its layout params or visibility.
   */
  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextView tvPassExpiry;

  @NonNull
  public final TextView tvPassTitle;

  private ItemWalletPassTrackBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull MaterialCardView cardPassItem,
      @NonNull ImageView ivPassBg, @NonNull ImageView ivPassInfo, @NonNull Space spaceTop,
      @NonNull TextView tvPassExpiry, @NonNull TextView tvPassTitle) {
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
    // Delegates with no parent and no attaching, so the root's layout params come only from the
    // layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletPassTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with false yields parent-typed layout params but returns this
    // layout's root, which bind needs.
    View root = inflater.inflate(R.layout.item_wallet_pass_track, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; otherwise NullPointerException is thrown
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletPassTrackBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one breaks out and its ID is reported.
    int id;
    // A break skips the return and lands on the error path after the block, with id still set to
    // the ID being looked up.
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

      // Only reached after all seven lookups succeed. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new ItemWalletPassTrackBinding((FrameLayout) rootView, bottomBar, cardPassItem,
          ivPassBg, ivPassInfo, spaceTop, tvPassExpiry, tvPassTitle);
    }
    // Turns the failed ID into its resource name so the error says which of the seven views the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
