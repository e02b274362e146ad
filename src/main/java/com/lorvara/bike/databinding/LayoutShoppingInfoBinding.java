/*
 * Binds the layout_shopping_info layout, exposing its LinearLayout root and five required
 * TextViews as final fields. Both inflate overloads create the view tree and pass its root to
 * bind. bind looks up the five ids in a fixed order and builds the binding only when all are
 * present. The first absent id is turned into its resource name and thrown in a
 * NullPointerException, so callers never see a partly filled binding. The fields are assigned
 * once, in the private constructor.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class LayoutShoppingInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shoppingInfoDeliveryDate;

  @NonNull
  public final TextView shoppingInfoDeliveryMethod;

  @NonNull
  public final TextView shoppingInfoOrderDate;

  @NonNull
  public final TextView shoppingInfoOrderNumber;

  @NonNull
  public final TextView shoppingInfoPaymentMethod;

  private LayoutShoppingInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView shoppingInfoDeliveryDate, @NonNull TextView shoppingInfoDeliveryMethod,
      @NonNull TextView shoppingInfoOrderDate, @NonNull TextView shoppingInfoOrderNumber,
      @NonNull TextView shoppingInfoPaymentMethod) {
    this.rootView = rootView;
    this.shoppingInfoDeliveryDate = shoppingInfoDeliveryDate;
    this.shoppingInfoDeliveryMethod = shoppingInfoDeliveryMethod;
    this.shoppingInfoOrderDate = shoppingInfoOrderDate;
    this.shoppingInfoOrderNumber = shoppingInfoOrderNumber;
    this.shoppingInfoPaymentMethod = shoppingInfoPaymentMethod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast from the view it received.
    return rootView;
  }

  @NonNull
  public static LayoutShoppingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching. A given parent is used only for layout params, and
    // attaching happens through addView below.
    View root = inflater.inflate(R.layout.layout_shopping_info, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.shopping_info_delivery_date;
      // Assigning the generic result casts it, so a view with this id that is not a TextView
      // throws ClassCastException here.
      TextView shoppingInfoDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (shoppingInfoDeliveryDate == null) {
        break missingId;
      }

      id = R.id.shopping_info_delivery_method;
      TextView shoppingInfoDeliveryMethod = ViewBindings.findChildViewById(rootView, id);
      if (shoppingInfoDeliveryMethod == null) {
        break missingId;
      }

      id = R.id.shopping_info_order_date;
      TextView shoppingInfoOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (shoppingInfoOrderDate == null) {
        break missingId;
      }

      id = R.id.shopping_info_order_number;
      TextView shoppingInfoOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (shoppingInfoOrderNumber == null) {
        break missingId;
      }

      id = R.id.shopping_info_payment_method;
      TextView shoppingInfoPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (shoppingInfoPaymentMethod == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout; the cast runs only after all five children have
      // resolved.
      return new LayoutShoppingInfoBinding((LinearLayout) rootView, shoppingInfoDeliveryDate,
          shoppingInfoDeliveryMethod, shoppingInfoOrderDate, shoppingInfoOrderNumber,
          shoppingInfoPaymentMethod);
    }
    // id holds the first failed lookup. For example, if the delivery date, delivery method and
    // order date ids resolve but shopping_info_order_number does not, that id is named and
    // shopping_info_payment_method is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
