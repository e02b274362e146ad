/*
 * Wraps the card_view_recharge_package_item layout, whose root is a RelativeLayout, and binds
 * seven required children, among them a ConstraintLayout container, a Button and a MarkwonView
 * from the Markwon markdown library. inflate builds the tree and calls bind, which finds each
 * child by id in a fixed order and constructs the instance only when all are present. The first
 * absent child stops binding with a NullPointerException naming its resource, so every public
 * field of a returned instance is non-null.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

import ru.noties.markwon.view.MarkwonView;

public final class CardViewRechargePackageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout rechargePackageOptions;

  @NonNull
  public final TextView rechargePackageOptionsDescription;

  @NonNull
  public final Button rechargePackageOptionsDetailButton;

  @NonNull
  public final TextView rechargePackageOptionsOriginalPrice;

  @NonNull
  public final TextView rechargePackageOptionsPrice;

  /**
   * A MarkwonView from the Markwon library; bind requires it to be present and of this type, or
   * binding throws.
   */
  @NonNull
  public final MarkwonView rechargePackageOptionsRemark;

  @NonNull
  public final TextView rechargePackageSectionTitle;

  private CardViewRechargePackageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout rechargePackageOptions,
      @NonNull TextView rechargePackageOptionsDescription,
      @NonNull Button rechargePackageOptionsDetailButton,
      @NonNull TextView rechargePackageOptionsOriginalPrice,
      @NonNull TextView rechargePackageOptionsPrice,
      @NonNull MarkwonView rechargePackageOptionsRemark,
      @NonNull TextView rechargePackageSectionTitle) {
    this.rootView = rootView;
    this.rechargePackageOptions = rechargePackageOptions;
    this.rechargePackageOptionsDescription = rechargePackageOptionsDescription;
    this.rechargePackageOptionsDetailButton = rechargePackageOptionsDetailButton;
    this.rechargePackageOptionsOriginalPrice = rechargePackageOptionsOriginalPrice;
    this.rechargePackageOptionsPrice = rechargePackageOptionsPrice;
    this.rechargePackageOptionsRemark = rechargePackageOptionsRemark;
    this.rechargePackageSectionTitle = rechargePackageSectionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewRechargePackageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false; the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewRechargePackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that attachment happens in one place below; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.card_view_recharge_package_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewRechargePackageItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // findChildViewById looks only below the root, so each of these ids must be on a descendant.
    // The first null result breaks out with id still set to that lookup's id.
    missingId: {
      id = R.id.recharge_package_options;
      // Found as a child by id, so it is a different view from the RelativeLayout root.
      ConstraintLayout rechargePackageOptions = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackageOptions == null) {
        break missingId;
      }

      id = R.id.recharge_package_options_description;
      TextView rechargePackageOptionsDescription = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackageOptionsDescription == null) {
        break missingId;
      }

      id = R.id.recharge_package_options_detail_button;
      // If the layout had a view with this id that is not a Button, the inferred cast throws
      // ClassCastException here instead of reaching the missing-view message.
      Button rechargePackageOptionsDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackageOptionsDetailButton == null) {
        break missingId;
      }

      id = R.id.recharge_package_options_original_price;
      TextView rechargePackageOptionsOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackageOptionsOriginalPrice == null) {
        break missingId;
      }

      id = R.id.recharge_package_options_price;
      TextView rechargePackageOptionsPrice = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackageOptionsPrice == null) {
        break missingId;
      }

      id = R.id.recharge_package_options_remark;
      MarkwonView rechargePackageOptionsRemark = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackageOptionsRemark == null) {
        break missingId;
      }

      id = R.id.recharge_package_section_title;
      TextView rechargePackageSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackageSectionTitle == null) {
        break missingId;
      }

      // The root cast comes after all seven lookups, so a root of the wrong type fails only once
      // every child has been found.
      return new CardViewRechargePackageItemBinding((RelativeLayout) rootView,
          rechargePackageOptions, rechargePackageOptionsDescription, rechargePackageOptionsDetailButton,
          rechargePackageOptionsOriginalPrice, rechargePackageOptionsPrice,
          rechargePackageOptionsRemark, rechargePackageSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, an absent remark view ends here with id equal to
    // R.id.recharge_package_options_remark, and the message names that resource in full.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
