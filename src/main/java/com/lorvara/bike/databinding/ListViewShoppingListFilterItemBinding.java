/*
 * Binds the filter item layout of a shopping list. inflate builds
 * R.layout.list_view_shopping_list_filter_item, and bind checks for a RelativeLayout container, a
 * RadioButton and a label TextView below the root before building the binding. A missing view ends
 * in a NullPointerException naming its resource id, and the root must be a ConstraintLayout.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

@SuppressWarnings("all")
public final class ListViewShoppingListFilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout shoppingListFilterItemContainer;

  @NonNull
  public final RadioButton shoppingListFilterItemRadioButton;

  @NonNull
  public final TextView shoppingListFilterLabel;

  /**
   * Called only from bind, with views that have all been found.
   */
  private ListViewShoppingListFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout shoppingListFilterItemContainer,
      @NonNull RadioButton shoppingListFilterItemRadioButton,
      @NonNull TextView shoppingListFilterLabel) {
    this.rootView = rootView;
    this.shoppingListFilterItemContainer = shoppingListFilterItemContainer;
    this.shoppingListFilterItemRadioButton = shoppingListFilterItemRadioButton;
    this.shoppingListFilterLabel = shoppingListFilterLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListViewShoppingListFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewShoppingListFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; the optional parent just provides layout params for the root.
    View root = inflater.inflate(R.layout.list_view_shopping_list_filter_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewShoppingListFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // Break target: any failed lookup jumps past the return to the error code, with id still set
    // to the failing lookup.
    missingId: {
      id = R.id.shopping_list_filter_item_container;
      RelativeLayout shoppingListFilterItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListFilterItemContainer == null) {
        break missingId;
      }

      id = R.id.shopping_list_filter_item_radio_button;
      RadioButton shoppingListFilterItemRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListFilterItemRadioButton == null) {
        break missingId;
      }

      id = R.id.shopping_list_filter_label;
      TextView shoppingListFilterLabel = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListFilterLabel == null) {
        break missingId;
      }

      // Casting the root happens last, so a missing child is reported before a wrong root type
      // would be.
      return new ListViewShoppingListFilterItemBinding((ConstraintLayout) rootView, shoppingListFilterItemContainer, shoppingListFilterItemRadioButton, shoppingListFilterLabel);
    }
    // Converts the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
