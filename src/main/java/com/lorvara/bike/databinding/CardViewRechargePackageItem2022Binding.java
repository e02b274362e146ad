/*
 * Wraps the card_view_recharge_package_item_2022 layout, whose root is a CardView, and binds
 * eleven views, including the root itself under a second name. inflate creates the tree, and bind
 * collects the children by id in field order, building the instance through the private
 * constructor only when all are found. The root is exposed both by getRoot and by the
 * rechargePackageOptions field, so a change made through one is seen through the other. A missing
 * child ends binding with a NullPointerException naming its resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class CardViewRechargePackageItem2022Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout rechargePackageCustomizeLayout;

  @NonNull
  public final ImageView rechargePackageFwdLogo;

  /**
   * Holds the same object as rootView; bind fills it from the root by cast, not by id lookup.
   */
  @NonNull
  public final CardView rechargePackageOptions;

  @NonNull
  public final TextView rechargePackageOptionsDescription;

  @NonNull
  public final TextView rechargePackageOptionsOriginalPrice;

  @NonNull
  public final TextView rechargePackageOptionsPrice;

  @NonNull
  public final TextView rechargePackageOptionsSubDescription;

  @NonNull
  public final LinearLayout rechargePackagePrice;

  @NonNull
  public final ConstraintLayout rechargePackageSectionBadge;

  @NonNull
  public final TextView rechargePackageSectionBadgeLabel;

  @NonNull
  public final TextView rechargePackageSectionTitle;

  private CardViewRechargePackageItem2022Binding(@NonNull CardView rootView,
      @NonNull ConstraintLayout rechargePackageCustomizeLayout,
      @NonNull ImageView rechargePackageFwdLogo, @NonNull CardView rechargePackageOptions,
      @NonNull TextView rechargePackageOptionsDescription,
      @NonNull TextView rechargePackageOptionsOriginalPrice,
      @NonNull TextView rechargePackageOptionsPrice,
      @NonNull TextView rechargePackageOptionsSubDescription,
      @NonNull LinearLayout rechargePackagePrice,
      @NonNull ConstraintLayout rechargePackageSectionBadge,
      @NonNull TextView rechargePackageSectionBadgeLabel,
      @NonNull TextView rechargePackageSectionTitle) {
    this.rootView = rootView;
    this.rechargePackageCustomizeLayout = rechargePackageCustomizeLayout;
    this.rechargePackageFwdLogo = rechargePackageFwdLogo;
    this.rechargePackageOptions = rechargePackageOptions;
    this.rechargePackageOptionsDescription = rechargePackageOptionsDescription;
    this.rechargePackageOptionsOriginalPrice = rechargePackageOptionsOriginalPrice;
    this.rechargePackageOptionsPrice = rechargePackageOptionsPrice;
    this.rechargePackageOptionsSubDescription = rechargePackageOptionsSubDescription;
    this.rechargePackagePrice = rechargePackagePrice;
    this.rechargePackageSectionBadge = rechargePackageSectionBadge;
    this.rechargePackageSectionBadgeLabel = rechargePackageSectionBadgeLabel;
    this.rechargePackageSectionTitle = rechargePackageSectionTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewRechargePackageItem2022Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root stays unattached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewRechargePackageItem2022Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; addView below does it, and a true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.card_view_recharge_package_item_2022, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewRechargePackageItem2022Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Each id is stored before its search, so a break reports exactly the lookup that came back
    // null and skips the rest.
    missingId: {
      id = R.id.recharge_package_customize_layout;
      ConstraintLayout rechargePackageCustomizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackageCustomizeLayout == null) {
        break missingId;
      }

      id = R.id.recharge_package_fwd_logo;
      ImageView rechargePackageFwdLogo = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackageFwdLogo == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById searches only below the root and
      // would not return it. The cast runs after the first two lookups, so a non-CardView root
      // throws ClassCastException only once the customize layout and logo are found.
      CardView rechargePackageOptions = (CardView) rootView;

      // id still holds the logo's id after the root step, but it is overwritten before the next
      // search, so reporting stays accurate.
      id = R.id.recharge_package_options_description;
      TextView rechargePackageOptionsDescription = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackageOptionsDescription == null) {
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

      id = R.id.recharge_package_options_sub_description;
      TextView rechargePackageOptionsSubDescription = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackageOptionsSubDescription == null) {
        break missingId;
      }

      id = R.id.recharge_package_price;
      LinearLayout rechargePackagePrice = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackagePrice == null) {
        break missingId;
      }

      id = R.id.recharge_package_section_badge;
      // Both the badge container and its label are required. For example, an absent label alone
      // leaves id as R.id.recharge_package_section_badge_label and aborts binding.
      ConstraintLayout rechargePackageSectionBadge = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackageSectionBadge == null) {
        break missingId;
      }

      id = R.id.recharge_package_section_badge_label;
      TextView rechargePackageSectionBadgeLabel = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackageSectionBadgeLabel == null) {
        break missingId;
      }

      id = R.id.recharge_package_section_title;
      TextView rechargePackageSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (rechargePackageSectionTitle == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside rechargePackageOptions, giving the
      // constructor the same view in two arguments.
      return new CardViewRechargePackageItem2022Binding((CardView) rootView,
          rechargePackageCustomizeLayout, rechargePackageFwdLogo, rechargePackageOptions,
          rechargePackageOptionsDescription, rechargePackageOptionsOriginalPrice,
          rechargePackageOptionsPrice, rechargePackageOptionsSubDescription, rechargePackagePrice,
          rechargePackageSectionBadge, rechargePackageSectionBadgeLabel, rechargePackageSectionTitle);
    }
    // Turns the numeric id from the failed lookup into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
