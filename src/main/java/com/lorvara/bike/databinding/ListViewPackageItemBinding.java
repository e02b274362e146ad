/*
 * Holds typed references to the views of the package list item layout so callers avoid repeated
 * lookups. Either inflate overload builds the view tree from R.layout.list_view_package_item and
 * hands its root to bind. bind resolves each child by id, stops with an error at the first missing
 * one, and passes all of them to the private constructor. The root ConstraintLayout doubles as
 * packageListItemContainer, so both fields point at the same object. Instances never change once
 * built; callers read the public fields and getRoot.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

import ru.noties.markwon.view.MarkwonView;

@SuppressWarnings("all")
public final class ListViewPackageItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; in this layout it is the same object as
   * packageListItemContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout packageListItemContainer;

  @NonNull
  public final LinearLayout packageListItemContent;

  @NonNull
  public final MarkwonView packageListItemPackageBrief;

  @NonNull
  public final TextView packageListItemPackageOriginalPrice;

  @NonNull
  public final TextView packageListItemPackagePrice;

  @NonNull
  public final TextView packageListItemPackageTitle;

  @NonNull
  public final RadioButton packageListItemRadioButton;

  @NonNull
  public final RelativeLayout packageListItemRadioButtonContainer;

  /**
   * Private so that every instance comes from bind, which has already checked that none of the
   * arguments is null.
   */
  private ListViewPackageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout packageListItemContainer,
      @NonNull LinearLayout packageListItemContent,
      @NonNull MarkwonView packageListItemPackageBrief,
      @NonNull TextView packageListItemPackageOriginalPrice,
      @NonNull TextView packageListItemPackagePrice, @NonNull TextView packageListItemPackageTitle,
      @NonNull RadioButton packageListItemRadioButton,
      @NonNull RelativeLayout packageListItemRadioButtonContainer) {
    this.rootView = rootView;
    this.packageListItemContainer = packageListItemContainer;
    this.packageListItemContent = packageListItemContent;
    this.packageListItemPackageBrief = packageListItemPackageBrief;
    this.packageListItemPackageOriginalPrice = packageListItemPackageOriginalPrice;
    this.packageListItemPackagePrice = packageListItemPackagePrice;
    this.packageListItemPackageTitle = packageListItemPackageTitle;
    this.packageListItemRadioButton = packageListItemRadioButton;
    this.packageListItemRadioButtonContainer = packageListItemRadioButtonContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ListViewPackageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewPackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, when given, only supplies
    // layout params. Attaching is done below, so bind always receives this layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.list_view_package_item, parent, false);
    // attachToParent true with a null parent reaches addView on null and throws
    // NullPointerException, so that combination needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewPackageItemBinding bind(@NonNull View rootView) {
    // The container is the root itself rather than a child, so it is taken by cast; a root that is
    // not a ConstraintLayout throws ClassCastException here before any lookup.
    ConstraintLayout packageListItemContainer = (ConstraintLayout) rootView;
    int id;
    // Each step stores its id in id before the lookup, so breaking out of this block leaves id
    // naming exactly the view that was not found; checks run in field order and stop at the first
    // miss.
    missingId: {
      id = R.id.package_list_item_content;
      // ViewBindings.findChildViewById searches below rootView rather than matching rootView
      // itself, and returns null when nothing matches.
      LinearLayout packageListItemContent = ViewBindings.findChildViewById(rootView, id);
      if (packageListItemContent == null) {
        break missingId;
      }

      id = R.id.package_list_item_package_brief;
      MarkwonView packageListItemPackageBrief = ViewBindings.findChildViewById(rootView, id);
      if (packageListItemPackageBrief == null) {
        break missingId;
      }

      id = R.id.package_list_item_package_original_price;
      TextView packageListItemPackageOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (packageListItemPackageOriginalPrice == null) {
        break missingId;
      }

      id = R.id.package_list_item_package_price;
      TextView packageListItemPackagePrice = ViewBindings.findChildViewById(rootView, id);
      if (packageListItemPackagePrice == null) {
        break missingId;
      }

      id = R.id.package_list_item_package_title;
      TextView packageListItemPackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (packageListItemPackageTitle == null) {
        break missingId;
      }

      id = R.id.package_list_item_radio_button;
      RadioButton packageListItemRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (packageListItemRadioButton == null) {
        break missingId;
      }

      id = R.id.package_list_item_radio_button_container;
      RelativeLayout packageListItemRadioButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (packageListItemRadioButtonContainer == null) {
        break missingId;
      }

      return new ListViewPackageItemBinding((ConstraintLayout) rootView, packageListItemContainer, packageListItemContent, packageListItemPackageBrief, packageListItemPackageOriginalPrice, packageListItemPackagePrice, packageListItemPackageTitle, packageListItemRadioButton, packageListItemRadioButtonContainer);
    }
    // Reached only through a break; turns the failing numeric id into its resource name for the
    // message, e.g. a missing price TextView gives a message ending in the name of
    // package_list_item_package_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
