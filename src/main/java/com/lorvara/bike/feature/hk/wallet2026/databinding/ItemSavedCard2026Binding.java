/*
 * Binds one saved-card row, made of a delete button, a card-brand image and a text view for the
 * card number under a LinearLayout root. inflate builds the row from the layout and hands it to
 * bind. bind looks up the three children by ID and throws NullPointerException naming the first
 * one it cannot find.
 */
package com.lorvara.bike.feature.hk.wallet2026.databinding;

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

import com.lorvara.bike.feature.hk.wallet2026.R;

public final class ItemSavedCard2026Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDeleteCard;

  @NonNull
  public final ImageView ivCardBrand;

  @NonNull
  public final TextView tvCardNumber;

  /**
   * Private, so bind is the only way to create an instance. Every field is therefore non-null once
   * built.
   */
  private ItemSavedCard2026Binding(@NonNull LinearLayout rootView,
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
  public static ItemSavedCard2026Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row's root gets no layout params from any container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedCard2026Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; false makes inflate return the row root, and
    // attaching, if requested, follows explicitly.
    View root = inflater.inflate(R.layout.item_saved_card_2026, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedCard2026Binding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.btn_delete_card;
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

      // The cast to LinearLayout happens after all three children were found and throws
      // ClassCastException for any other root type.
      return new ItemSavedCard2026Binding((LinearLayout) rootView, btnDeleteCard, ivCardBrand,
          tvCardNumber);
    }
    // Looks up the name of the last ID tried, which is the missing one, to build the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
