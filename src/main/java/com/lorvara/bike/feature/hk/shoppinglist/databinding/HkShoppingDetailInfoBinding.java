/*
 * Binds the order info block of the shopping detail screen: five text views for delivery date and
 * method, order number, and payment date and method. inflate builds
 * R.layout.hk_shopping_detail_info and hands the root to bind. HkShoppingDetailBinding instead
 * calls bind directly with the root of the included layout. bind resolves the five ids in a fixed
 * order and throws on the first missing one, so a returned instance always holds all five.
 */
package com.lorvara.bike.feature.hk.shoppinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvara.bike.feature.hk.shoppinglist.R;

public final class HkShoppingDetailInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hkShoppingDetailDeliveryDate;

  @NonNull
  public final TextView hkShoppingDetailDeliveryMethod;

  @NonNull
  public final TextView hkShoppingDetailOrderNumber;

  @NonNull
  public final TextView hkShoppingDetailPaymentDate;

  @NonNull
  public final TextView hkShoppingDetailPaymentMethod;

  private HkShoppingDetailInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hkShoppingDetailDeliveryDate,
      @NonNull TextView hkShoppingDetailDeliveryMethod,
      @NonNull TextView hkShoppingDetailOrderNumber,
      @NonNull TextView hkShoppingDetailPaymentDate,
      @NonNull TextView hkShoppingDetailPaymentMethod) {
    this.rootView = rootView;
    this.hkShoppingDetailDeliveryDate = hkShoppingDetailDeliveryDate;
    this.hkShoppingDetailDeliveryMethod = hkShoppingDetailDeliveryMethod;
    this.hkShoppingDetailOrderNumber = hkShoppingDetailOrderNumber;
    this.hkShoppingDetailPaymentDate = hkShoppingDetailPaymentDate;
    this.hkShoppingDetailPaymentMethod = hkShoppingDetailPaymentMethod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HkShoppingDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the root has no parent layout params until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HkShoppingDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root returned is the layout's own LinearLayout. It
    // is added to parent only on request, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.hk_shopping_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HkShoppingDetailInfoBinding bind(@NonNull View rootView) {
    int id;
    // Holds the id of the last attempted lookup, so after a break it names the view that was not
    // found.
    missingId: {
      // The search starts below the root, so these ids must belong to children of the
      // LinearLayout, not to the root itself.
      id = R.id.hk_shopping_detail_delivery_date;
      TextView hkShoppingDetailDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingDetailDeliveryDate == null) {
        break missingId;
      }

      id = R.id.hk_shopping_detail_delivery_method;
      TextView hkShoppingDetailDeliveryMethod = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingDetailDeliveryMethod == null) {
        break missingId;
      }

      // The order of these checks sets which id is reported when several are absent. With both
      // order number and payment method missing, only hk_shopping_detail_order_number appears in
      // the message.
      id = R.id.hk_shopping_detail_order_number;
      TextView hkShoppingDetailOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingDetailOrderNumber == null) {
        break missingId;
      }

      id = R.id.hk_shopping_detail_payment_date;
      TextView hkShoppingDetailPaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingDetailPaymentDate == null) {
        break missingId;
      }

      id = R.id.hk_shopping_detail_payment_method;
      TextView hkShoppingDetailPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (hkShoppingDetailPaymentMethod == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; this check happens only after
      // all five lookups pass.
      return new HkShoppingDetailInfoBinding((LinearLayout) rootView,
          hkShoppingDetailDeliveryDate, hkShoppingDetailDeliveryMethod, hkShoppingDetailOrderNumber, hkShoppingDetailPaymentDate, hkShoppingDetailPaymentMethod);
    }
    // getResourceName gives the full name of the failing id, which the exception appends to its
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
