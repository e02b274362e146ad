/*
 * Binds the recharge package card layout, whose root is a CardView, to typed fields so callers can
 * reach its title, description, price and customize views without their own lookups. The inflate
 * overloads build the view tree and pass it to bind. bind finds each required child by id, stops
 * at the first one missing and throws with that id's resource name. On success it hands every view
 * to the private constructor, so a returned instance never holds a null field.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class CardViewRechargesSchemaItem2022Binding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; it is the same object as rechargePackageOptions.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout rechargePackageCustomizeLayout;

  /**
   * Not found by a child lookup: bind fills this with the root itself, so this field and getRoot
   * return the same CardView.
   */
  @NonNull
  public final CardView rechargePackageOptions;

  @NonNull
  public final TextView rechargePackageOptionsDescription;

  @NonNull
  public final TextView rechargePackageOptionsPrice;

  @NonNull
  public final LinearLayout rechargePackagePrice;

  @NonNull
  public final TextView rechargePackageSectionTitle;

  private CardViewRechargesSchemaItem2022Binding(@NonNull CardView rootView,
      @NonNull ConstraintLayout rechargePackageCustomizeLayout,
      @NonNull CardView rechargePackageOptions,
      @NonNull TextView rechargePackageOptionsDescription,
      @NonNull TextView rechargePackageOptionsPrice, @NonNull LinearLayout rechargePackagePrice,
      @NonNull TextView rechargePackageSectionTitle) {
    this.rootView = rootView;
    this.rechargePackageCustomizeLayout = rechargePackageCustomizeLayout;
    this.rechargePackageOptions = rechargePackageOptions;
    this.rechargePackageOptionsDescription = rechargePackageOptionsDescription;
    this.rechargePackageOptionsPrice = rechargePackageOptionsPrice;
    this.rechargePackagePrice = rechargePackagePrice;
    this.rechargePackageSectionTitle = rechargePackageSectionTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to one.
   */
  @NonNull
  public static CardViewRechargesSchemaItem2022Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewRechargesSchemaItem2022Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params for that
    // parent but leaves the adding to the next step, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.card_view_recharges_schema_item_2022, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewRechargesSchemaItem2022Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recharge_package_customize_layout;
      ConstraintLayout rechargePackageCustomizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackageCustomizeLayout == null) {
        break missingId;
      }

      // The root is cast instead of searched for because this view is the root. A root that is not
      // a CardView throws ClassCastException here, but only after the customize layout lookup has
      // passed.
      CardView rechargePackageOptions = (CardView) rootView;

      id = R.id.recharge_package_options_description;
      TextView rechargePackageOptionsDescription = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackageOptionsDescription == null) {
        break missingId;
      }

      id = R.id.recharge_package_options_price;
      TextView rechargePackageOptionsPrice = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackageOptionsPrice == null) {
        break missingId;
      }

      id = R.id.recharge_package_price;
      LinearLayout rechargePackagePrice = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackagePrice == null) {
        break missingId;
      }

      id = R.id.recharge_package_section_title;
      TextView rechargePackageSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackageSectionTitle == null) {
        break missingId;
      }

      return new CardViewRechargesSchemaItem2022Binding((CardView) rootView,
          rechargePackageCustomizeLayout, rechargePackageOptions, rechargePackageOptionsDescription,
          rechargePackageOptionsPrice, rechargePackagePrice, rechargePackageSectionTitle);
    }
    // id still holds the last id tried, so if only the price text is missing, the message ends in
    // id/recharge_package_options_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
