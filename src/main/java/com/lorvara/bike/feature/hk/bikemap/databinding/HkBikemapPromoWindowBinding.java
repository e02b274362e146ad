/*
 * Binds the promo window layout, whose CardView root holds a logo image, a container and four text
 * views, to typed fields. The inflate overloads inflate the layout and hand the root to bind,
 * which looks up each required child in turn and throws on the first one absent. Unlike the other
 * children, promoRoot is not looked up: it is the root view itself, so promoRoot and getRoot()
 * return the same CardView.
 */
package com.lorvara.bike.feature.hk.bikemap.databinding;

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

import com.lorvara.bike.feature.hk.bikemap.R;

public final class HkBikemapPromoWindowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivLeftLogo;

  @NonNull
  public final LinearLayout promoContainer;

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

  private HkBikemapPromoWindowBinding(@NonNull CardView rootView, @NonNull ImageView ivLeftLogo,
      @NonNull LinearLayout promoContainer, @NonNull CardView promoRoot,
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
  public static HkBikemapPromoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HkBikemapPromoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hk_bikemap_promo_window, parent, false);
    // Attaching happens only after inflation, since the inflater was told not to attach; the
    // parent's layout params still apply because parent was passed in.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HkBikemapPromoWindowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first null result leaves this block with id naming that
    // view, and the later lookups are skipped.
    missingId: {
      id = R.id.iv_left_logo;
      ImageView ivLeftLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftLogo == null) {
        break missingId;
      }

      id = R.id.promo_container;
      LinearLayout promoContainer = ViewBindings.findChildViewById(rootView, id);
      if (promoContainer == null) {
        break missingId;
      }

      // The root is reused rather than searched for, so promoRoot can never trigger the
      // missing-view error; the cast throws ClassCastException if the root is not a CardView.
      CardView promoRoot = (CardView) rootView;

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

      // rootView and promoRoot are passed as the same object, so both fields refer to one view.
      return new HkBikemapPromoWindowBinding((CardView) rootView, ivLeftLogo, promoContainer,
          promoRoot, tvContent, tvFreeRide, tvTitle, tvUnlock);
    }
    // For example, if tv_free_ride is missing, the logo, container and tv_content lookups succeed,
    // id stays R.id.tv_free_ride, and its resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
