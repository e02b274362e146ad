/*
 * Binds one row of the hk_shopping_list_filter_item layout, a LinearLayout holding a label and a
 * radio button. bind looks up those two children by id and stores the root twice: as the private
 * root and as the public container field. The inflate overloads build the tree first and then call
 * bind, so both paths share the same checks.
 */
package com.lorvara.bike.feature.hk.shoppinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvara.bike.feature.hk.shoppinglist.R;

public final class HkShoppingListFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView; it has no lookup of its own, so it can never be the
   * missing view.
   */
  @NonNull
  public final LinearLayout hkShoppingListFilterItemContainer;

  @NonNull
  public final TextView hkShoppingListFilterLabel;

  @NonNull
  public final RadioButton hkShoppingListFilterRadio;

  private HkShoppingListFilterItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout hkShoppingListFilterItemContainer,
      @NonNull TextView hkShoppingListFilterLabel,
      @NonNull RadioButton hkShoppingListFilterRadio) {
    this.rootView = rootView;
    this.hkShoppingListFilterItemContainer = hkShoppingListFilterItemContainer;
    this.hkShoppingListFilterLabel = hkShoppingListFilterLabel;
    this.hkShoppingListFilterRadio = hkShoppingListFilterRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HkShoppingListFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HkShoppingListFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies the row's layout params; without one, the XML width and height stay
    // unused until a container attaches the row.
    View root = inflater.inflate(R.layout.hk_shopping_list_filter_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HkShoppingListFilterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only the label and the radio are searched for; the container is the root and needs no
      // search.
      id = R.id.hk_shopping_list_filter_label;
      TextView hkShoppingListFilterLabel = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingListFilterLabel == null) {
        break missingId;
      }

      id = R.id.hk_shopping_list_filter_radio;
      RadioButton hkShoppingListFilterRadio = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingListFilterRadio == null) {
        break missingId;
      }

      // The root is cast to LinearLayout once for each field, so both fields point at one view; a
      // root of another type throws ClassCastException.
      return new HkShoppingListFilterItemBinding((LinearLayout) rootView,
          (LinearLayout) rootView, hkShoppingListFilterLabel, hkShoppingListFilterRadio);
    }
    // id still holds the lookup that failed, so the message names that view, for example
    // hk_shopping_list_filter_radio when only the radio is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
