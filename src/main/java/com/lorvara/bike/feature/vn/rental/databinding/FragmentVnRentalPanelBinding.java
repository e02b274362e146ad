/*
 * Binds a rental panel layout, whose root is a FrameLayout, to typed fields so callers reach each
 * child view without searching by id. Callers use one of the two inflate methods, or call bind on
 * a root view they already hold. Both inflate methods end in bind. bind checks every required id
 * under the root and either builds the object or throws, naming the first id it could not find.
 * The resulting object only holds view references and does no further lookups. vnRentalPanelRoot
 * and the value from getRoot are the same FrameLayout.
 */
package com.lorvara.bike.feature.vn.rental.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.rental.R;

public final class FragmentVnRentalPanelBinding implements ViewBinding {
  /**
   * Root view of the bound layout, handed back by getRoot; vnRentalPanelRoot refers to this same
   * object.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is assigned once in the constructor. Each one is non-null, because bind only
   * constructs the object after every lookup has returned a view.
   */
  @NonNull
  public final LinearLayout activeBike2025Container;

  @NonNull
  public final LinearLayout activeBikeActionColumn;

  @NonNull
  public final ImageView activeBikeBattery;

  @NonNull
  public final ImageButton activeBikeHelmetButton;

  @NonNull
  public final ImageView activeBikeIcon;

  @NonNull
  public final FrameLayout activeBikeIconContainer;

  @NonNull
  public final LinearLayout activeBikeInfoColumn;

  @NonNull
  public final ImageButton activeBikeLockButton;

  @NonNull
  public final TextView activeBikeNumber;

  @NonNull
  public final ImageButton activeBikeReturnButton;

  @NonNull
  public final ImageView activeBikeTimeIcon;

  @NonNull
  public final TextView activeBikeTimeValue;

  @NonNull
  public final ImageButton activeBikeUnlockButton;

  @NonNull
  public final LinearLayout bottomActionRow;

  @NonNull
  public final LinearLayout collapsibleContent;

  @NonNull
  public final LinearLayout multiRentalItemsContainer;

  @NonNull
  public final TextView multiRentalListClose;

  @NonNull
  public final LinearLayout multiRentalListContainer;

  @NonNull
  public final LinearLayout multiRentalListHeader;

  @NonNull
  public final ScrollView multiRentalListScroll;

  @NonNull
  public final TextView multiRentalListTitle;

  @NonNull
  public final LinearLayout powerBankDetailContainer;

  @NonNull
  public final TextView powerBankDetailDuration;

  @NonNull
  public final ImageView powerBankDetailIcon;

  @NonNull
  public final TextView powerBankDetailId;

  @NonNull
  public final TextView powerBankDetailStartLocation;

  @NonNull
  public final TextView powerBankDetailStartTime;

  @NonNull
  public final TextView rentMoreButton;

  /**
   * Declared as plain View, so any view class carrying the rental_panel_divider id is accepted
   * here.
   */
  @NonNull
  public final View rentalPanelDivider;

  @NonNull
  public final LinearLayout rentalPanelShell;

  @NonNull
  public final LinearLayout rentalTagItemsContainer;

  @NonNull
  public final FrameLayout rentalTagRow;

  @NonNull
  public final HorizontalScrollView rentalTagScroll;

  @NonNull
  public final TextView rentalToggleExpand;

  @NonNull
  public final TextView rentalViewAll;

  /**
   * This is not a separate child: bind fills it by casting the root view itself.
   */
  @NonNull
  public final FrameLayout vnRentalPanelRoot;

  /**
   * Only bind calls this, and it stores each argument unchanged. The argument order must match the
   * field list, so adding a view means updating this signature, the assignments and the call in
   * bind together.
   */
  private FragmentVnRentalPanelBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout activeBike2025Container, @NonNull LinearLayout activeBikeActionColumn,
      @NonNull ImageView activeBikeBattery, @NonNull ImageButton activeBikeHelmetButton,
      @NonNull ImageView activeBikeIcon, @NonNull FrameLayout activeBikeIconContainer,
      @NonNull LinearLayout activeBikeInfoColumn, @NonNull ImageButton activeBikeLockButton,
      @NonNull TextView activeBikeNumber, @NonNull ImageButton activeBikeReturnButton,
      @NonNull ImageView activeBikeTimeIcon, @NonNull TextView activeBikeTimeValue,
      @NonNull ImageButton activeBikeUnlockButton, @NonNull LinearLayout bottomActionRow,
      @NonNull LinearLayout collapsibleContent, @NonNull LinearLayout multiRentalItemsContainer,
      @NonNull TextView multiRentalListClose, @NonNull LinearLayout multiRentalListContainer,
      @NonNull LinearLayout multiRentalListHeader, @NonNull ScrollView multiRentalListScroll,
      @NonNull TextView multiRentalListTitle, @NonNull LinearLayout powerBankDetailContainer,
      @NonNull TextView powerBankDetailDuration, @NonNull ImageView powerBankDetailIcon,
      @NonNull TextView powerBankDetailId, @NonNull TextView powerBankDetailStartLocation,
      @NonNull TextView powerBankDetailStartTime, @NonNull TextView rentMoreButton,
      @NonNull View rentalPanelDivider, @NonNull LinearLayout rentalPanelShell,
      @NonNull LinearLayout rentalTagItemsContainer, @NonNull FrameLayout rentalTagRow,
      @NonNull HorizontalScrollView rentalTagScroll, @NonNull TextView rentalToggleExpand,
      @NonNull TextView rentalViewAll, @NonNull FrameLayout vnRentalPanelRoot) {
    this.rootView = rootView;
    this.activeBike2025Container = activeBike2025Container;
    this.activeBikeActionColumn = activeBikeActionColumn;
    this.activeBikeBattery = activeBikeBattery;
    this.activeBikeHelmetButton = activeBikeHelmetButton;
    this.activeBikeIcon = activeBikeIcon;
    this.activeBikeIconContainer = activeBikeIconContainer;
    this.activeBikeInfoColumn = activeBikeInfoColumn;
    this.activeBikeLockButton = activeBikeLockButton;
    this.activeBikeNumber = activeBikeNumber;
    this.activeBikeReturnButton = activeBikeReturnButton;
    this.activeBikeTimeIcon = activeBikeTimeIcon;
    this.activeBikeTimeValue = activeBikeTimeValue;
    this.activeBikeUnlockButton = activeBikeUnlockButton;
    this.bottomActionRow = bottomActionRow;
    this.collapsibleContent = collapsibleContent;
    this.multiRentalItemsContainer = multiRentalItemsContainer;
    this.multiRentalListClose = multiRentalListClose;
    this.multiRentalListContainer = multiRentalListContainer;
    this.multiRentalListHeader = multiRentalListHeader;
    this.multiRentalListScroll = multiRentalListScroll;
    this.multiRentalListTitle = multiRentalListTitle;
    this.powerBankDetailContainer = powerBankDetailContainer;
    this.powerBankDetailDuration = powerBankDetailDuration;
    this.powerBankDetailIcon = powerBankDetailIcon;
    this.powerBankDetailId = powerBankDetailId;
    this.powerBankDetailStartLocation = powerBankDetailStartLocation;
    this.powerBankDetailStartTime = powerBankDetailStartTime;
    this.rentMoreButton = rentMoreButton;
    this.rentalPanelDivider = rentalPanelDivider;
    this.rentalPanelShell = rentalPanelShell;
    this.rentalTagItemsContainer = rentalTagItemsContainer;
    this.rentalTagRow = rentalTagRow;
    this.rentalTagScroll = rentalTagScroll;
    this.rentalToggleExpand = rentalToggleExpand;
    this.rentalViewAll = rentalViewAll;
    this.vnRentalPanelRoot = vnRentalPanelRoot;
  }

  /**
   * Returns the FrameLayout root rather than any child, for use as the fragment or container
   * content view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root is detached and its layout
   * params are not resolved against any container.
   */
  @NonNull
  public static FragmentVnRentalPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentVnRentalPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflated root as the return value. If true were passed, inflate
    // would return the parent instead. Passing parent still lets the inflater build layout params
    // suited to that parent.
    View root = inflater.inflate(R.layout.fragment_vn_rental_panel, parent, false);
    // Attaching happens by hand after inflation, so the view is added with the layout params
    // computed above.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same required-view checks as any other bind call, so a layout missing an id fails
    // here during inflation.
    return bind(root);
  }

  /**
   * Accepts a root that was inflated elsewhere. It throws NullPointerException if any required id
   * is absent beneath rootView, and ClassCastException if a view has an unexpected class or the
   * root is not a FrameLayout.
   */
  @NonNull
  public static FragmentVnRentalPanelBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported below.
    int id;
    // A break out of this labeled block skips the return below and falls through to the throw. id
    // is assigned just before each lookup, so at that point it still holds the id that failed.
    missingId: {
      // Lookups run in this fixed order, and only the first failure is reported. For example, if
      // both active_bike_battery and rental_view_all were absent, the check for
      // active_bike_battery breaks first and only that name appears in the message.
      id = R.id.active_bike_2025_container;
      // findChildViewById is generic, so assigning to a LinearLayout inserts a cast. A view with
      // this id but of another class throws ClassCastException here rather than producing the
      // missing-id error.
      LinearLayout activeBike2025Container = ViewBindings.findChildViewById(rootView, id);
      if (activeBike2025Container == null) {
        break missingId;
      }

      id = R.id.active_bike_action_column;
      LinearLayout activeBikeActionColumn = ViewBindings.findChildViewById(rootView, id);
      if (activeBikeActionColumn == null) {
        break missingId;
      }

      id = R.id.active_bike_battery;
      ImageView activeBikeBattery = ViewBindings.findChildViewById(rootView, id);
      if (activeBikeBattery == null) {
        break missingId;
      }

      id = R.id.active_bike_helmet_button;
      ImageButton activeBikeHelmetButton = ViewBindings.findChildViewById(rootView, id);
      if (activeBikeHelmetButton == null) {
        break missingId;
      }

      id = R.id.active_bike_icon;
      ImageView activeBikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (activeBikeIcon == null) {
        break missingId;
      }

      id = R.id.active_bike_icon_container;
      FrameLayout activeBikeIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeBikeIconContainer == null) {
        break missingId;
      }

      id = R.id.active_bike_info_column;
      LinearLayout activeBikeInfoColumn = ViewBindings.findChildViewById(rootView, id);
      if (activeBikeInfoColumn == null) {
        break missingId;
      }

      id = R.id.active_bike_lock_button;
      ImageButton activeBikeLockButton = ViewBindings.findChildViewById(rootView, id);
      if (activeBikeLockButton == null) {
        break missingId;
      }

      id = R.id.active_bike_number;
      TextView activeBikeNumber = ViewBindings.findChildViewById(rootView, id);
      if (activeBikeNumber == null) {
        break missingId;
      }

      id = R.id.active_bike_return_button;
      ImageButton activeBikeReturnButton = ViewBindings.findChildViewById(rootView, id);
      if (activeBikeReturnButton == null) {
        break missingId;
      }

      id = R.id.active_bike_time_icon;
      ImageView activeBikeTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (activeBikeTimeIcon == null) {
        break missingId;
      }

      id = R.id.active_bike_time_value;
      TextView activeBikeTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (activeBikeTimeValue == null) {
        break missingId;
      }

      id = R.id.active_bike_unlock_button;
      ImageButton activeBikeUnlockButton = ViewBindings.findChildViewById(rootView, id);
      if (activeBikeUnlockButton == null) {
        break missingId;
      }

      id = R.id.bottom_action_row;
      LinearLayout bottomActionRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionRow == null) {
        break missingId;
      }

      id = R.id.collapsible_content;
      LinearLayout collapsibleContent = ViewBindings.findChildViewById(rootView, id);
      if (collapsibleContent == null) {
        break missingId;
      }

      id = R.id.multi_rental_items_container;
      LinearLayout multiRentalItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (multiRentalItemsContainer == null) {
        break missingId;
      }

      id = R.id.multi_rental_list_close;
      TextView multiRentalListClose = ViewBindings.findChildViewById(rootView, id);
      if (multiRentalListClose == null) {
        break missingId;
      }

      id = R.id.multi_rental_list_container;
      LinearLayout multiRentalListContainer = ViewBindings.findChildViewById(rootView, id);
      if (multiRentalListContainer == null) {
        break missingId;
      }

      id = R.id.multi_rental_list_header;
      LinearLayout multiRentalListHeader = ViewBindings.findChildViewById(rootView, id);
      if (multiRentalListHeader == null) {
        break missingId;
      }

      id = R.id.multi_rental_list_scroll;
      ScrollView multiRentalListScroll = ViewBindings.findChildViewById(rootView, id);
      if (multiRentalListScroll == null) {
        break missingId;
      }

      id = R.id.multi_rental_list_title;
      TextView multiRentalListTitle = ViewBindings.findChildViewById(rootView, id);
      if (multiRentalListTitle == null) {
        break missingId;
      }

      id = R.id.power_bank_detail_container;
      LinearLayout powerBankDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (powerBankDetailContainer == null) {
        break missingId;
      }

      id = R.id.power_bank_detail_duration;
      TextView powerBankDetailDuration = ViewBindings.findChildViewById(rootView, id);
      if (powerBankDetailDuration == null) {
        break missingId;
      }

      id = R.id.power_bank_detail_icon;
      ImageView powerBankDetailIcon = ViewBindings.findChildViewById(rootView, id);
      if (powerBankDetailIcon == null) {
        break missingId;
      }

      id = R.id.power_bank_detail_id;
      TextView powerBankDetailId = ViewBindings.findChildViewById(rootView, id);
      if (powerBankDetailId == null) {
        break missingId;
      }

      id = R.id.power_bank_detail_start_location;
      TextView powerBankDetailStartLocation = ViewBindings.findChildViewById(rootView, id);
      if (powerBankDetailStartLocation == null) {
        break missingId;
      }

      id = R.id.power_bank_detail_start_time;
      TextView powerBankDetailStartTime = ViewBindings.findChildViewById(rootView, id);
      if (powerBankDetailStartTime == null) {
        break missingId;
      }

      id = R.id.rent_more_button;
      TextView rentMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (rentMoreButton == null) {
        break missingId;
      }

      id = R.id.rental_panel_divider;
      View rentalPanelDivider = ViewBindings.findChildViewById(rootView, id);
      if (rentalPanelDivider == null) {
        break missingId;
      }

      id = R.id.rental_panel_shell;
      LinearLayout rentalPanelShell = ViewBindings.findChildViewById(rootView, id);
      if (rentalPanelShell == null) {
        break missingId;
      }

      id = R.id.rental_tag_items_container;
      LinearLayout rentalTagItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rentalTagItemsContainer == null) {
        break missingId;
      }

      id = R.id.rental_tag_row;
      FrameLayout rentalTagRow = ViewBindings.findChildViewById(rootView, id);
      if (rentalTagRow == null) {
        break missingId;
      }

      id = R.id.rental_tag_scroll;
      HorizontalScrollView rentalTagScroll = ViewBindings.findChildViewById(rootView, id);
      if (rentalTagScroll == null) {
        break missingId;
      }

      id = R.id.rental_toggle_expand;
      TextView rentalToggleExpand = ViewBindings.findChildViewById(rootView, id);
      if (rentalToggleExpand == null) {
        break missingId;
      }

      id = R.id.rental_view_all;
      TextView rentalViewAll = ViewBindings.findChildViewById(rootView, id);
      if (rentalViewAll == null) {
        break missingId;
      }

      // The root is not looked up by id; it is cast directly. A non-FrameLayout root throws
      // ClassCastException here, only after every child lookup has succeeded.
      FrameLayout vnRentalPanelRoot = (FrameLayout) rootView;

      // Reached only when every lookup above found its view. The root appears twice, as rootView
      // and as vnRentalPanelRoot.
      return new FragmentVnRentalPanelBinding((FrameLayout) rootView, activeBike2025Container,
          activeBikeActionColumn, activeBikeBattery, activeBikeHelmetButton, activeBikeIcon,
          activeBikeIconContainer, activeBikeInfoColumn, activeBikeLockButton, activeBikeNumber,
          activeBikeReturnButton, activeBikeTimeIcon, activeBikeTimeValue, activeBikeUnlockButton,
          bottomActionRow, collapsibleContent, multiRentalItemsContainer, multiRentalListClose,
          multiRentalListContainer, multiRentalListHeader, multiRentalListScroll,
          multiRentalListTitle, powerBankDetailContainer, powerBankDetailDuration,
          powerBankDetailIcon, powerBankDetailId, powerBankDetailStartLocation,
          powerBankDetailStartTime, rentMoreButton, rentalPanelDivider, rentalPanelShell,
          rentalTagItemsContainer, rentalTagRow, rentalTagScroll, rentalToggleExpand, rentalViewAll,
          vnRentalPanelRoot);
    }
    // Converts the numeric id that failed into its readable resource name, in the
    // package:type/entry form, so the message says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, for example the name of
    // bottom_action_row if that row were absent from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
