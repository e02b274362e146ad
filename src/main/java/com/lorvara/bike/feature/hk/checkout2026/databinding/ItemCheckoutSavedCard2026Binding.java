/*
 * Binds a saved-card row whose LinearLayout root holds two ImageViews and a TextView label, and
 * gives callers typed access to them. The inflate overloads inflate the row detached and pass it
 * to bind, which checks each required child by id before it builds the instance.
 */
package com.lorvara.bike.feature.hk.checkout2026.databinding;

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
import com.lorvara.bike.feature.hk.checkout2026.R;

public final class ItemCheckoutSavedCard2026Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivBoundCardBrand;

  @NonNull
  public final TextView tvCardLabel;

  private ItemCheckoutSavedCard2026Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAction,
      @NonNull ImageView ivBoundCardBrand,
      @NonNull TextView tvCardLabel) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.ivBoundCardBrand = ivBoundCardBrand;
    this.tvCardLabel = tvCardLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckoutSavedCard2026Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckoutSavedCard2026Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This returns the row root itself because attachToRoot is false; the later addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_checkout_saved_card2026, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckoutSavedCard2026Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivAction, ivBoundCardBrand, tvCardLabel, and the first null ends
    // the block with id still holding that view's id.
    missingId: {
      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.iv_bound_card_brand;
      ImageView ivBoundCardBrand = ViewBindings.findChildViewById(rootView, id);
      if (ivBoundCardBrand == null) {
        break missingId;
      }

      id = R.id.tv_card_label;
      TextView tvCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCardLabel == null) {
        break missingId;
      }

      // The cast to LinearLayout means bind accepts only a root of that class; any other root
      // class throws ClassCastException here, after all three children were found.
      return new ItemCheckoutSavedCard2026Binding((LinearLayout) rootView,
          ivAction, ivBoundCardBrand, tvCardLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
