/*
 * Binds a package card row from R.layout.list_view_package_info_item: a ConstraintLayout root with
 * a container, a MarkwonView brief and four price and title TextViews. inflate builds the tree and
 * calls bind, which can also wrap a row inflated elsewhere. bind runs six child lookups in a fixed
 * order and stops at the first missing view, throwing with its resource name. The root is then
 * cast twice, once for rootView and once for the public root field, so both fields hold the same
 * ConstraintLayout.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

import ru.noties.markwon.view.MarkwonView;

/**
 * Instances are created only in bind via the private constructor; seven public fields are final
 * and set once per binding.
 */
public final class ListViewPackageInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout packageInfoListItemContainer;

  /**
   * A MarkwonView rather than a plain TextView, so the brief is shown by the Markwon library's
   * view instead of as raw text.
   */
  @NonNull
  public final MarkwonView packageInfoListItemPackageBrief;

  @NonNull
  public final TextView packageInfoListItemPackageMentalRebatePrice;

  @NonNull
  public final TextView packageInfoListItemPackageOriginalPrice;

  @NonNull
  public final TextView packageInfoListItemPackagePrice;

  @NonNull
  public final TextView packageInfoListItemPackageTitle;

  /**
   * Same object as rootView; this public field exposes the root under a field name, alongside
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout packageInfoListItemRoot;

  private ListViewPackageInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout packageInfoListItemContainer,
      @NonNull MarkwonView packageInfoListItemPackageBrief,
      @NonNull TextView packageInfoListItemPackageMentalRebatePrice,
      @NonNull TextView packageInfoListItemPackageOriginalPrice,
      @NonNull TextView packageInfoListItemPackagePrice,
      @NonNull TextView packageInfoListItemPackageTitle,
      @NonNull ConstraintLayout packageInfoListItemRoot) {
    this.rootView = rootView;
    this.packageInfoListItemContainer = packageInfoListItemContainer;
    this.packageInfoListItemPackageBrief = packageInfoListItemPackageBrief;
    this.packageInfoListItemPackageMentalRebatePrice = packageInfoListItemPackageMentalRebatePrice;
    this.packageInfoListItemPackageOriginalPrice = packageInfoListItemPackageOriginalPrice;
    this.packageInfoListItemPackagePrice = packageInfoListItemPackagePrice;
    this.packageInfoListItemPackageTitle = packageInfoListItemPackageTitle;
    this.packageInfoListItemRoot = packageInfoListItemRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListViewPackageInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent; layout params stay at defaults until the caller adds the
    // root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewPackageInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout params, and the check below does any attaching;
    // with attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.list_view_package_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewPackageInfoItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups go container, brief, rebate price, original price, price, title; if the brief and
      // title are both missing, only the brief's id is reported because the second check breaks
      // first.
      id = R.id.package_info_list_item_container;
      RelativeLayout packageInfoListItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (packageInfoListItemContainer == null) {
        break missingId;
      }

      id = R.id.package_info_list_item_package_brief;
      MarkwonView packageInfoListItemPackageBrief = ViewBindings.findChildViewById(rootView, id);
      if (packageInfoListItemPackageBrief == null) {
        break missingId;
      }

      id = R.id.package_info_list_item_package_mental_rebate_price;
      TextView packageInfoListItemPackageMentalRebatePrice =
          ViewBindings.findChildViewById(rootView, id);
      if (packageInfoListItemPackageMentalRebatePrice == null) {
        break missingId;
      }

      id = R.id.package_info_list_item_package_original_price;
      TextView packageInfoListItemPackageOriginalPrice =
          ViewBindings.findChildViewById(rootView, id);
      if (packageInfoListItemPackageOriginalPrice == null) {
        break missingId;
      }

      id = R.id.package_info_list_item_package_price;
      TextView packageInfoListItemPackagePrice = ViewBindings.findChildViewById(rootView, id);
      if (packageInfoListItemPackagePrice == null) {
        break missingId;
      }

      id = R.id.package_info_list_item_package_title;
      TextView packageInfoListItemPackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (packageInfoListItemPackageTitle == null) {
        break missingId;
      }

      // The root field is not searched for; it is the root view itself, so a lookup is not used
      // for it.
      ConstraintLayout packageInfoListItemRoot = (ConstraintLayout) rootView;

      // The ConstraintLayout casts run only after all six lookups succeed; a root of another type
      // raises ClassCastException at the cast above rather than the missing-view message.
      return new ListViewPackageInfoItemBinding((ConstraintLayout) rootView,
          packageInfoListItemContainer, packageInfoListItemPackageBrief,
          packageInfoListItemPackageMentalRebatePrice, packageInfoListItemPackageOriginalPrice,
          packageInfoListItemPackagePrice, packageInfoListItemPackageTitle,
          packageInfoListItemRoot);
    }
    // Reached only through a break, so id holds the failing lookup's id and getResourceName makes
    // it readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
