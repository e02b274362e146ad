/*
 * Binds one saved-card row layout to typed references: a LinearLayout root, a delete button, a
 * brand image and a card number text view. inflate builds the tree and calls bind. bind looks up
 * the three ids in order and throws a NullPointerException naming the first one missing, so every
 * constructed instance holds non-null final views.
 */
package com.lorvara.bike.feature.vn.wallet2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.wallet2026.R;

public final class ItemVnSavedCard2026Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDeleteCard;

  @NonNull
  public final ImageView ivCardBrand;

  @NonNull
  public final TextView tvCardNumber;

  /**
   * Private so only bind can create instances, after all three lookups have succeeded.
   */
  private ItemVnSavedCard2026Binding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDeleteCard, @NonNull ImageView ivCardBrand,
      @NonNull TextView tvCardNumber) {
    this.rootView = rootView;
    this.btnDeleteCard = btnDeleteCard;
    this.ivCardBrand = ivCardBrand;
    this.tvCardNumber = tvCardNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVnSavedCard2026Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVnSavedCard2026Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the row root while attachment stays manual. With
    // attachToParent true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_vn_saved_card_2026, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVnSavedCard2026Binding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_delete_card;
      // The inferred ImageButton type makes a same-id view of another class throw
      // ClassCastException here, not fall through as null.
      ImageButton btnDeleteCard = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteCard == null) {
        break missingId;
      }

      id = R.id.iv_card_brand;
      ImageView ivCardBrand = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBrand == null) {
        break missingId;
      }

      id = R.id.tv_card_number;
      TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      // rootView must itself be the layout's LinearLayout root, or the cast raises
      // ClassCastException.
      return new ItemVnSavedCard2026Binding((LinearLayout) rootView, btnDeleteCard, ivCardBrand,
          tvCardNumber);
    }
    // For example, with btn_delete_card present and iv_card_brand absent, id holds
    // R.id.iv_card_brand, so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
