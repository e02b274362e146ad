/*
 * Gives typed access to the seven required views of the item_vn_sv_plan_card layout, whose root
 * must be a LinearLayout. inflate loads the layout and adds it to a parent only when asked. bind
 * then looks up each child by id and returns a binding only when all are present; otherwise it
 * throws with the first missing id.
 */
package com.lorvara.bike.feature.vn.studentverification.databinding;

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

import com.lorvara.bike.feature.vn.studentverification.R;

public final class ItemVnSvPlanCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final LinearLayout llBullets;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPlanTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPromoTag;

  /**
   * Typed as plain View, so the lookup accepts any view class with this id.
   */
  @NonNull
  public final View vDivider;

  private ItemVnSvPlanCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivInfo,
      @NonNull LinearLayout llBullets, @NonNull TextView tvOriginalPrice,
      @NonNull TextView tvPlanTitle, @NonNull TextView tvPrice, @NonNull TextView tvPromoTag,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivInfo = ivInfo;
    this.llBullets = llBullets;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPlanTitle = tvPlanTitle;
    this.tvPrice = tvPrice;
    this.tvPromoTag = tvPromoTag;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVnSvPlanCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVnSvPlanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root that parent's layout params
    // without adding it. Passing true requires a non-null parent, since addView is then called on
    // it.
    View root = inflater.inflate(R.layout.item_vn_sv_plan_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVnSvPlanCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported after the block.
    int id;
    // A null lookup breaks past the return to the throw. With ivInfo and llBullets present but
    // tvOriginalPrice absent, id is left at R.id.tvOriginalPrice and the message names it.
    missingId: {
      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.llBullets;
      LinearLayout llBullets = ViewBindings.findChildViewById(rootView, id);
      if (llBullets == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPlanTitle;
      TextView tvPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitle == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPromoTag;
      TextView tvPromoTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoTag == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type fails here with
      // ClassCastException.
      return new ItemVnSvPlanCardBinding((LinearLayout) rootView, ivInfo, llBullets,
          tvOriginalPrice, tvPlanTitle, tvPrice, tvPromoTag, vDivider);
    }
    // getResourceName yields the id's package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
