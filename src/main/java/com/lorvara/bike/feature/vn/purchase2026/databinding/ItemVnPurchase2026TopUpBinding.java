/*
 * Wraps the top-up amount item layout, whose root is itself a card, and exposes that card and its
 * amount text. inflate creates the layout and passes its root to bind. bind requires a tvAmount
 * child and throws when it is absent, so both fields are non-null on any instance.
 */
package com.lorvara.bike.feature.vn.purchase2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lorvara.bike.feature.vn.purchase2026.R;

public final class ItemVnPurchase2026TopUpBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardContainer;

  @NonNull
  public final TextView tvAmount;

  private ItemVnPurchase2026TopUpBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardContainer, @NonNull TextView tvAmount) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.tvAmount = tvAmount;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVnPurchase2026TopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVnPurchase2026TopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As with the plan list item, an attachToParent of true requires a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_vn_purchase2026_top_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVnPurchase2026TopUpBinding bind(@NonNull View rootView) {
    // The root view itself is the card container.
    MaterialCardView cardContainer = (MaterialCardView) rootView;

    // Only one child is looked up, so a single null check reports the missing id by its resource
    // name.
    int id = R.id.tvAmount;
    TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
    if (tvAmount == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and cardContainer refer to the same object, and the cast requires the layout root
    // to be a MaterialCardView.
    return new ItemVnPurchase2026TopUpBinding((MaterialCardView) rootView, cardContainer,
        tvAmount);
  }
}
