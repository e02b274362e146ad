/*
 * Holds references to the views of the promo window layout, whose root is a CardView. Unlike the
 * other bindings here, one child is optional: bind looks it up but never fails on it, so its field
 * may be null. Every other child must be present, or bind throws a NullPointerException naming the
 * first missing id. The promoRoot field exposes the root itself alongside getRoot.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class LayoutPromoHkjebnWindowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivLeftLogo;

  /**
   * May be null; callers must check it before use because bind stores whatever the lookup
   * returned.
   */
  @Nullable
  public final LinearLayout promoContainer;

  /**
   * Same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final CardView promoRoot;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFreeRide;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnlock;

  private LayoutPromoHkjebnWindowBinding(@NonNull CardView rootView, @NonNull ImageView ivLeftLogo,
      @Nullable LinearLayout promoContainer, @NonNull CardView promoRoot,
      @NonNull TextView tvContent, @NonNull TextView tvFreeRide, @NonNull TextView tvTitle,
      @NonNull TextView tvUnlock) {
    this.rootView = rootView;
    this.ivLeftLogo = ivLeftLogo;
    this.promoContainer = promoContainer;
    this.promoRoot = promoRoot;
    this.tvContent = tvContent;
    this.tvFreeRide = tvFreeRide;
    this.tvTitle = tvTitle;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPromoHkjebnWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPromoHkjebnWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_promo_hkjebn_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPromoHkjebnWindowBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and is reported below.
    int id;
    missingId: {
      id = R.id.iv_left_logo;
      ImageView ivLeftLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftLogo == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      LinearLayout promoContainer = ViewBindings.findChildViewById(rootView, R.id.promo_container);

      // Cast here, in the middle of the lookups, so a root that is not a CardView throws
      // ClassCastException even when a later child is missing; the root is used directly because
      // findChildViewById only searches descendants.
      CardView promoRoot = (CardView) rootView;

      // The optional lookup above never assigns id, so id still holds iv_left_logo's value until
      // here; promo_container can therefore never appear in the error message.
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_free_ride;
      TextView tvFreeRide = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeRide == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unlock;
      TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      // rootView is passed both as the root and as promoRoot, so both fields refer to one view.
      return new LayoutPromoHkjebnWindowBinding((CardView) rootView, ivLeftLogo, promoContainer,
          promoRoot, tvContent, tvFreeRide, tvTitle, tvUnlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
