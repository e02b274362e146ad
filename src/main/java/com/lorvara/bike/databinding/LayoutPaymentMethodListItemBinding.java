/*
 * Holds typed references to the views of one payment-method list item, so callers can skip
 * repeated ID lookups. Either inflate overload builds the layout and passes its root to bind. bind
 * can also be called on a view that is already inflated. It resolves nine child views by ID,
 * reuses the root as listItemRoot, and only then calls the private constructor. If any required
 * view is absent, bind throws instead of returning a partly filled object.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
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

public final class LayoutPaymentMethodListItemBinding implements ViewBinding {
  /**
   * The outermost view of the layout; the same object is also exposed publicly as listItemRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cardTypesContainer;

  @NonNull
  public final HorizontalScrollView cardTypesScrollView;

  @NonNull
  public final RelativeLayout listItemAction;

  @NonNull
  public final RadioButton listItemActionRadio;

  @NonNull
  public final ImageView listItemIcon;

  @NonNull
  public final RelativeLayout listItemIconContainer;

  @NonNull
  public final TextView listItemPrimaryText;

  /**
   * Not found by a child lookup: bind fills this by casting the root itself, so it always refers
   * to the same view as rootView.
   */
  @NonNull
  public final ConstraintLayout listItemRoot;

  @NonNull
  public final TextView listItemSecondaryText;

  @NonNull
  public final LinearLayout listItemText;

  /**
   * Private, so bind is the only caller, and each view argument has been found before
   * construction.
   */
  private LayoutPaymentMethodListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cardTypesContainer,
      @NonNull HorizontalScrollView cardTypesScrollView, @NonNull RelativeLayout listItemAction,
      @NonNull RadioButton listItemActionRadio, @NonNull ImageView listItemIcon,
      @NonNull RelativeLayout listItemIconContainer, @NonNull TextView listItemPrimaryText,
      @NonNull ConstraintLayout listItemRoot, @NonNull TextView listItemSecondaryText,
      @NonNull LinearLayout listItemText) {
    this.rootView = rootView;
    this.cardTypesContainer = cardTypesContainer;
    this.cardTypesScrollView = cardTypesScrollView;
    this.listItemAction = listItemAction;
    this.listItemActionRadio = listItemActionRadio;
    this.listItemIcon = listItemIcon;
    this.listItemIconContainer = listItemIconContainer;
    this.listItemPrimaryText = listItemPrimaryText;
    this.listItemRoot = listItemRoot;
    this.listItemSecondaryText = listItemSecondaryText;
    this.listItemText = listItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentMethodListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to turn the root's layout_* attributes
    // into LayoutParams, so those attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentMethodListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. Attaching is deferred and done below, so the returned
    // root is the item itself, not the parent.
    View root = inflater.inflate(R.layout.layout_payment_method_list_item, parent, false);
    // A true flag requires a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a failed lookup still leaves the root added to the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentMethodListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing ID is reported below.
    int id;
    // Every failed lookup breaks to the same error path, and at that point id holds the ID of the
    // lookup that failed.
    missingId: {
      id = R.id.card_types_container;
      LinearLayout cardTypesContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardTypesContainer == null) {
        break missingId;
      }

      id = R.id.card_types_scroll_view;
      HorizontalScrollView cardTypesScrollView = ViewBindings.findChildViewById(rootView, id);
      if (cardTypesScrollView == null) {
        break missingId;
      }

      id = R.id.list_item_action;
      RelativeLayout listItemAction = ViewBindings.findChildViewById(rootView, id);
      if (listItemAction == null) {
        break missingId;
      }

      id = R.id.list_item_action_radio;
      RadioButton listItemActionRadio = ViewBindings.findChildViewById(rootView, id);
      if (listItemActionRadio == null) {
        break missingId;
      }

      id = R.id.list_item_icon;
      ImageView listItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (listItemIcon == null) {
        break missingId;
      }

      id = R.id.list_item_icon_container;
      RelativeLayout listItemIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (listItemIconContainer == null) {
        break missingId;
      }

      id = R.id.list_item_primary_text;
      TextView listItemPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (listItemPrimaryText == null) {
        break missingId;
      }

      // There is no lookup and no id update here. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      ConstraintLayout listItemRoot = (ConstraintLayout) rootView;

      id = R.id.list_item_secondary_text;
      TextView listItemSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (listItemSecondaryText == null) {
        break missingId;
      }

      id = R.id.list_item_text;
      LinearLayout listItemText = ViewBindings.findChildViewById(rootView, id);
      if (listItemText == null) {
        break missingId;
      }

      return new LayoutPaymentMethodListItemBinding((ConstraintLayout) rootView,
          cardTypesContainer, cardTypesScrollView, listItemAction, listItemActionRadio,
          listItemIcon, listItemIconContainer, listItemPrimaryText, listItemRoot,
          listItemSecondaryText, listItemText);
    }
    // getResourceName gives the package:type/entry form. For example, a missing secondary text
    // view yields "Missing required view with ID: <package>:id/list_item_secondary_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
