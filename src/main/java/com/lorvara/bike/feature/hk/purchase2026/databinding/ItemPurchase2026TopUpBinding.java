/*
 * Binds the two views of the top-up item layout, the card container and the amount text. The
 * inflate overloads inflate R.layout.item_purchase2026_top_up and delegate to bind. bind looks up
 * card_container and then tv_amount under the root, stopping with an exception naming the first
 * one absent. A root that is not a FrameLayout is rejected by the cast when the binding is built.
 */
package com.lorvara.bike.feature.hk.purchase2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.lorvara.bike.feature.hk.purchase2026.R;

public final class ItemPurchase2026TopUpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardContainer;

  @NonNull
  public final TextView tvAmount;

  private ItemPurchase2026TopUpBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardContainer,
      @NonNull TextView tvAmount) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.tvAmount = tvAmount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchase2026TopUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchase2026TopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root for that container; attaching is done
    // separately only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_purchase2026_top_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchase2026TopUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searches below the root only. If a view with this id existed solely as the root itself, it
      // would not be found, and the lookup would report card_container as missing.
      id = R.id.card_container;
      MaterialCardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      // Both lookups succeeded by this point. The cast to FrameLayout throws ClassCastException
      // for any other root type.
      return new ItemPurchase2026TopUpBinding((FrameLayout) rootView,
          cardContainer, tvAmount);
    }
    // The id still holds whichever lookup broke out of the block, so the message names either
    // card_container or tv_amount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
