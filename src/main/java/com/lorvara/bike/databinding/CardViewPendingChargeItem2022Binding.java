/*
 * Binds the pending charge card layout, whose root is a CardView, to typed fields for its title,
 * badge, option description and price, price container, customize layout and detail button.
 * inflate builds the tree from R.layout.card_view_pending_charge_item_2022. bind then resolves
 * eight children by id in field order, and the root itself fills one more field. A binding is
 * returned only when every lookup succeeds; otherwise bind throws naming the first missing id.
 * Both rootView and pendingChargeOptions end up referring to the same CardView.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class CardViewPendingChargeItem2022Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout pendingChargeCustomizeLayout;

  @NonNull
  public final Button pendingChargeDetailButton;

  /**
   * This is the same CardView object as rootView, so changes made through this field or through
   * getRoot affect one view.
   */
  @NonNull
  public final CardView pendingChargeOptions;

  /**
   * Found by id under the root in bind; a view of another class at this id fails the typed
   * assignment with ClassCastException.
   */
  @NonNull
  public final TextView pendingChargeOptionsDescription;

  @NonNull
  public final TextView pendingChargeOptionsPrice;

  @NonNull
  public final LinearLayout pendingChargePrice;

  @NonNull
  public final ConstraintLayout pendingChargeSectionBadge;

  @NonNull
  public final TextView pendingChargeSectionBadgeLabel;

  @NonNull
  public final TextView pendingChargeSectionTitle;

  private CardViewPendingChargeItem2022Binding(@NonNull CardView rootView,
      @NonNull ConstraintLayout pendingChargeCustomizeLayout,
      @NonNull Button pendingChargeDetailButton, @NonNull CardView pendingChargeOptions,
      @NonNull TextView pendingChargeOptionsDescription, @NonNull TextView pendingChargeOptionsPrice,
      @NonNull LinearLayout pendingChargePrice,
      @NonNull ConstraintLayout pendingChargeSectionBadge,
      @NonNull TextView pendingChargeSectionBadgeLabel,
      @NonNull TextView pendingChargeSectionTitle) {
    this.rootView = rootView;
    this.pendingChargeCustomizeLayout = pendingChargeCustomizeLayout;
    this.pendingChargeDetailButton = pendingChargeDetailButton;
    this.pendingChargeOptions = pendingChargeOptions;
    this.pendingChargeOptionsDescription = pendingChargeOptionsDescription;
    this.pendingChargeOptionsPrice = pendingChargeOptionsPrice;
    this.pendingChargePrice = pendingChargePrice;
    this.pendingChargeSectionBadge = pendingChargeSectionBadge;
    this.pendingChargeSectionBadgeLabel = pendingChargeSectionBadgeLabel;
    this.pendingChargeSectionTitle = pendingChargeSectionTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewPendingChargeItem2022Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no ViewGroup to build params from, so
    // they are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewPendingChargeItem2022Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root params from parent without attaching it. That is
    // the form needed when another component, such as a RecyclerView adapter, adds the view later.
    // With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.card_view_pending_charge_item_2022, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewPendingChargeItem2022Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow field order, and id is set before each one. If both pending_charge_price and
    // pending_charge_section_title are missing, the break at pending_charge_price comes first, so
    // only that id is reported.
    missingId: {
      id = R.id.pending_charge_customize_layout;
      ConstraintLayout pendingChargeCustomizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (pendingChargeCustomizeLayout == null) {
        break missingId;
      }

      id = R.id.pending_charge_detail_button;
      Button pendingChargeDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (pendingChargeDetailButton == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a CardView therefore throws
      // ClassCastException only after the customize layout and detail button lookups have
      // succeeded.
      CardView pendingChargeOptions = (CardView) rootView;

      id = R.id.pending_charge_options_description;
      TextView pendingChargeOptionsDescription = ViewBindings.findChildViewById(rootView, id);
      if (pendingChargeOptionsDescription == null) {
        break missingId;
      }

      id = R.id.pending_charge_options_price;
      TextView pendingChargeOptionsPrice = ViewBindings.findChildViewById(rootView, id);
      if (pendingChargeOptionsPrice == null) {
        break missingId;
      }

      id = R.id.pending_charge_price;
      LinearLayout pendingChargePrice = ViewBindings.findChildViewById(rootView, id);
      if (pendingChargePrice == null) {
        break missingId;
      }

      id = R.id.pending_charge_section_badge;
      ConstraintLayout pendingChargeSectionBadge = ViewBindings.findChildViewById(rootView, id);
      if (pendingChargeSectionBadge == null) {
        break missingId;
      }

      id = R.id.pending_charge_section_badge_label;
      TextView pendingChargeSectionBadgeLabel = ViewBindings.findChildViewById(rootView, id);
      if (pendingChargeSectionBadgeLabel == null) {
        break missingId;
      }

      id = R.id.pending_charge_section_title;
      TextView pendingChargeSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (pendingChargeSectionTitle == null) {
        break missingId;
      }

      // The root is cast to CardView again here for rootView, so the root fills both rootView and
      // pendingChargeOptions in the constructor. This is reached only when all eight lookups
      // returned non-null.
      return new CardViewPendingChargeItem2022Binding((CardView) rootView, pendingChargeCustomizeLayout,
          pendingChargeDetailButton, pendingChargeOptions, pendingChargeOptionsDescription,
          pendingChargeOptionsPrice, pendingChargePrice, pendingChargeSectionBadge,
          pendingChargeSectionBadgeLabel, pendingChargeSectionTitle);
    }
    // getResourceName maps the failing id to its package:type/entry name. For example, with the
    // badge label absent the message ends in
    // com.lorvara.bike:id/pending_charge_section_badge_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
