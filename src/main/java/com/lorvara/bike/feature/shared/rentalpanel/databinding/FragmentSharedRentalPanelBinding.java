/*
 * Binds the views of the fragment_shared_rental_panel layout to typed public fields so callers can
 * reach them without repeated lookups. Either inflate overload inflates the layout and passes the
 * result to bind. bind looks up each required child by resource ID, stops at the first one it
 * cannot find, and throws the NullPointerException that missingViewId builds. Two included
 * sub-layouts are wrapped in their own binding classes rather than stored as plain views. The root
 * must be a FrameLayout, and that same object is stored as both the private root and the public
 * sharedRentalPanelRoot field.
 */
package com.lorvara.bike.feature.shared.rentalpanel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.shared.rentalpanel.R;

/**
 * fragment_shared_rental_panel 布局的 ViewBinding，根视图为 FrameLayout。
 */
public final class FragmentSharedRentalPanelBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind passes the same FrameLayout here and to sharedRentalPanelRoot, so
     * both fields hold one object.
     */
    @NonNull
    private final android.widget.FrameLayout rootView;

    @NonNull
    public final com.lorvara.bike.feature.shared.rentalpanel.SharedWidthScaleLayout activeBike2025Container;

    @NonNull
    public final LinearLayout activeBikeActionColumn;

    @NonNull
    public final android.widget.ImageView activeBikeBattery;

    /**
     * Declared as a LinearLayout rather than a Button, as are the lock, return and unlock fields.
     * If the layout changes the element type at these IDs, these field types and the matching
     * lines in bind must change with it.
     */
    @NonNull
    public final LinearLayout activeBikeHelmetButton;

    @NonNull
    public final android.widget.ImageView activeBikeIcon;

    @NonNull
    public final LinearLayout activeBikeInfoColumn;

    @NonNull
    public final LinearLayout activeBikeLockButton;

    @NonNull
    public final android.widget.TextView activeBikeNumber;

    @NonNull
    public final LinearLayout activeBikeReturnButton;

    @NonNull
    public final android.widget.ImageView activeBikeTimeIcon;

    @NonNull
    public final android.widget.TextView activeBikeTimeValue;

    @NonNull
    public final LinearLayout activeBikeUnlockButton;

    @NonNull
    public final LinearLayout bottomActionRow;

    @NonNull
    public final LinearLayout collapsibleContent;

    /**
     * hkBtnRentMore and hkBtnViewAll are MaterialButton instances, while the similarly named
     * rentMoreButton and rentalViewAll are plain TextViews. Code that needs MaterialButton methods
     * must use these two fields, not the TextView ones.
     */
    @NonNull
    public final com.google.android.material.button.MaterialButton hkBtnRentMore;

    @NonNull
    public final com.google.android.material.button.MaterialButton hkBtnViewAll;

    @NonNull
    public final LinearLayout hkCollapsibleContent;

    /**
     * A nested binding for an included layout, not a View. Its inner views are reached through
     * this object, which wraps the view that bind found under hk_content_bike_item.
     */
    @NonNull
    public final SharedRentalHkContentBikeItemBinding hkContentBikeItem;

    @NonNull
    public final SharedRentalHkContentChargeItemBinding hkContentChargeItem;

    /**
     * As a ViewFlipper it shows one child at a time, chosen by its displayed-child index.
     * Switching between the flipper's children goes through this field.
     */
    @NonNull
    public final android.widget.ViewFlipper hkContentFlipper;

    /**
     * bind treats no child as optional, so every multi-rental view below must exist in the layout
     * even when the list is never shown.
     */
    @NonNull
    public final LinearLayout multiRentalItemsContainer;

    @NonNull
    public final android.widget.TextView multiRentalListClose;

    @NonNull
    public final LinearLayout multiRentalListContainer;

    @NonNull
    public final LinearLayout multiRentalListHeader;

    /**
     * A ScrollView accepts only one direct child, so rows added at runtime belong in a child
     * container, not in this view itself.
     */
    @NonNull
    public final android.widget.ScrollView multiRentalListScroll;

    @NonNull
    public final android.widget.TextView multiRentalListTitle;

    /**
     * The power-bank detail views are required in the same way. To hide them, change their
     * visibility; removing them from the layout makes bind throw.
     */
    @NonNull
    public final LinearLayout powerBankDetailContainer;

    @NonNull
    public final android.widget.TextView powerBankDetailDuration;

    @NonNull
    public final android.widget.ImageView powerBankDetailIcon;

    @NonNull
    public final android.widget.TextView powerBankDetailId;

    @NonNull
    public final android.widget.TextView powerBankDetailStartLocation;

    @NonNull
    public final LinearLayout powerBankDetailStartLocationGroup;

    @NonNull
    public final android.widget.TextView powerBankDetailStartTime;

    @NonNull
    public final android.widget.TextView rentMoreButton;

    /**
     * Typed as a plain View, so the layout may put any view class at this ID, and only View
     * methods are available through this field.
     */
    @NonNull
    public final android.view.View rentalPanelDivider;

    @NonNull
    public final LinearLayout rentalPanelShell;

    @NonNull
    public final LinearLayout rentalTagItemsContainer;

    @NonNull
    public final android.widget.FrameLayout rentalTagRow;

    @NonNull
    public final android.widget.HorizontalScrollView rentalTagScroll;

    /**
     * A TextView, while its counterpart rentalToggleExpandHk is an ImageView. Text and drawable
     * calls must match the field that is actually used.
     */
    @NonNull
    public final android.widget.TextView rentalToggleExpand;

    @NonNull
    public final android.widget.ImageView rentalToggleExpandHk;

    @NonNull
    public final android.widget.TextView rentalViewAll;

    /**
     * Same object as rootView, exposed publicly under the root's own ID name. bind gets it by
     * casting the root, not by a child lookup.
     */
    @NonNull
    public final android.widget.FrameLayout sharedRentalPanelRoot;

    /**
     * Private, so instances come only from bind. Arguments are positional and many share a type
     * (LinearLayout, TextView), so reordering this list or the call in bind would still compile
     * but would wire fields to the wrong views.
     */
    private FragmentSharedRentalPanelBinding(@NonNull android.widget.FrameLayout rootView,
            @NonNull com.lorvara.bike.feature.shared.rentalpanel.SharedWidthScaleLayout activeBike2025Container,
            @NonNull LinearLayout activeBikeActionColumn,
            @NonNull android.widget.ImageView activeBikeBattery,
            @NonNull LinearLayout activeBikeHelmetButton,
            @NonNull android.widget.ImageView activeBikeIcon,
            @NonNull LinearLayout activeBikeInfoColumn,
            @NonNull LinearLayout activeBikeLockButton,
            @NonNull android.widget.TextView activeBikeNumber,
            @NonNull LinearLayout activeBikeReturnButton,
            @NonNull android.widget.ImageView activeBikeTimeIcon,
            @NonNull android.widget.TextView activeBikeTimeValue,
            @NonNull LinearLayout activeBikeUnlockButton,
            @NonNull LinearLayout bottomActionRow,
            @NonNull LinearLayout collapsibleContent,
            @NonNull com.google.android.material.button.MaterialButton hkBtnRentMore,
            @NonNull com.google.android.material.button.MaterialButton hkBtnViewAll,
            @NonNull LinearLayout hkCollapsibleContent,
            @NonNull SharedRentalHkContentBikeItemBinding hkContentBikeItem,
            @NonNull SharedRentalHkContentChargeItemBinding hkContentChargeItem,
            @NonNull android.widget.ViewFlipper hkContentFlipper,
            @NonNull LinearLayout multiRentalItemsContainer,
            @NonNull android.widget.TextView multiRentalListClose,
            @NonNull LinearLayout multiRentalListContainer,
            @NonNull LinearLayout multiRentalListHeader,
            @NonNull android.widget.ScrollView multiRentalListScroll,
            @NonNull android.widget.TextView multiRentalListTitle,
            @NonNull LinearLayout powerBankDetailContainer,
            @NonNull android.widget.TextView powerBankDetailDuration,
            @NonNull android.widget.ImageView powerBankDetailIcon,
            @NonNull android.widget.TextView powerBankDetailId,
            @NonNull android.widget.TextView powerBankDetailStartLocation,
            @NonNull LinearLayout powerBankDetailStartLocationGroup,
            @NonNull android.widget.TextView powerBankDetailStartTime,
            @NonNull android.widget.TextView rentMoreButton,
            @NonNull android.view.View rentalPanelDivider,
            @NonNull LinearLayout rentalPanelShell,
            @NonNull LinearLayout rentalTagItemsContainer,
            @NonNull android.widget.FrameLayout rentalTagRow,
            @NonNull android.widget.HorizontalScrollView rentalTagScroll,
            @NonNull android.widget.TextView rentalToggleExpand,
            @NonNull android.widget.ImageView rentalToggleExpandHk,
            @NonNull android.widget.TextView rentalViewAll,
            @NonNull android.widget.FrameLayout sharedRentalPanelRoot) {
        // Each assignment stores the reference exactly as bind passed it. No lookup or check
        // happens here; bind has already verified every value is non-null.
        this.rootView = rootView;
        this.activeBike2025Container = activeBike2025Container;
        this.activeBikeActionColumn = activeBikeActionColumn;
        this.activeBikeBattery = activeBikeBattery;
        this.activeBikeHelmetButton = activeBikeHelmetButton;
        this.activeBikeIcon = activeBikeIcon;
        this.activeBikeInfoColumn = activeBikeInfoColumn;
        this.activeBikeLockButton = activeBikeLockButton;
        this.activeBikeNumber = activeBikeNumber;
        this.activeBikeReturnButton = activeBikeReturnButton;
        this.activeBikeTimeIcon = activeBikeTimeIcon;
        this.activeBikeTimeValue = activeBikeTimeValue;
        this.activeBikeUnlockButton = activeBikeUnlockButton;
        this.bottomActionRow = bottomActionRow;
        this.collapsibleContent = collapsibleContent;
        this.hkBtnRentMore = hkBtnRentMore;
        this.hkBtnViewAll = hkBtnViewAll;
        this.hkCollapsibleContent = hkCollapsibleContent;
        this.hkContentBikeItem = hkContentBikeItem;
        this.hkContentChargeItem = hkContentChargeItem;
        this.hkContentFlipper = hkContentFlipper;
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
        this.powerBankDetailStartLocationGroup = powerBankDetailStartLocationGroup;
        this.powerBankDetailStartTime = powerBankDetailStartTime;
        this.rentMoreButton = rentMoreButton;
        this.rentalPanelDivider = rentalPanelDivider;
        this.rentalPanelShell = rentalPanelShell;
        this.rentalTagItemsContainer = rentalTagItemsContainer;
        this.rentalTagRow = rentalTagRow;
        this.rentalTagScroll = rentalTagScroll;
        this.rentalToggleExpand = rentalToggleExpand;
        this.rentalToggleExpandHk = rentalToggleExpandHk;
        this.rentalViewAll = rentalViewAll;
        this.sharedRentalPanelRoot = sharedRentalPanelRoot;
    }

    /**
     * Satisfies ViewBinding by returning the FrameLayout given to bind, whether or not it has been
     * attached to a parent.
     */
    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes get no container to build layout
     * parameters from, and the view is left detached for the caller to add.
     */
    @NonNull
    public static FragmentSharedRentalPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater even when not attaching, which lets it build layout parameters
     * from the root's layout_ attributes.
     */
    @NonNull
    public static FragmentSharedRentalPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching, if requested, happens next through
        // addView. That way the inflated layout root, not the parent, is what reaches bind.
        View root = inflater.inflate(R.layout.fragment_shared_rental_panel, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // The same bind used for views inflated elsewhere, so both paths check the same set of
        // IDs.
        return bind(root);
    }

    /**
     * 绑定 fragment_shared_rental_panel 的根视图；缺少任一必需的子视图时抛出 NullPointerException。
     */
    @NonNull
    public static FragmentSharedRentalPanelBinding bind(@NonNull View rootView) {
        // One variable holds the ID of the lookup in progress, so whichever check fails passes
        // that exact ID to missingViewId.
        int id;

        // Lookups run in field order and stop at the first missing ID. If both
        // active_bike_2025_container and active_bike_battery were absent, only the first would
        // appear in the exception.
        id = R.id.active_bike_2025_container;
        // findChildViewById is generic, so the cast to the declared type happens at this
        // assignment. A view of another class at this ID raises ClassCastException, not the
        // missing-view error.
        com.lorvara.bike.feature.shared.rentalpanel.SharedWidthScaleLayout activeBike2025Container =
                ViewBindings.findChildViewById(rootView, id);
        if (activeBike2025Container == null) {
            // missingViewId only builds the exception; the throw happens here, ending bind before
            // any later lookup.
            throw missingViewId(rootView, id);
        }

        id = R.id.active_bike_action_column;
        LinearLayout activeBikeActionColumn = ViewBindings.findChildViewById(rootView, id);
        if (activeBikeActionColumn == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.active_bike_battery;
        android.widget.ImageView activeBikeBattery = ViewBindings.findChildViewById(rootView, id);
        if (activeBikeBattery == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.active_bike_helmet_button;
        LinearLayout activeBikeHelmetButton = ViewBindings.findChildViewById(rootView, id);
        if (activeBikeHelmetButton == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.active_bike_icon;
        android.widget.ImageView activeBikeIcon = ViewBindings.findChildViewById(rootView, id);
        if (activeBikeIcon == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.active_bike_info_column;
        LinearLayout activeBikeInfoColumn = ViewBindings.findChildViewById(rootView, id);
        if (activeBikeInfoColumn == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.active_bike_lock_button;
        LinearLayout activeBikeLockButton = ViewBindings.findChildViewById(rootView, id);
        if (activeBikeLockButton == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.active_bike_number;
        android.widget.TextView activeBikeNumber = ViewBindings.findChildViewById(rootView, id);
        if (activeBikeNumber == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.active_bike_return_button;
        LinearLayout activeBikeReturnButton = ViewBindings.findChildViewById(rootView, id);
        if (activeBikeReturnButton == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.active_bike_time_icon;
        android.widget.ImageView activeBikeTimeIcon = ViewBindings.findChildViewById(rootView, id);
        if (activeBikeTimeIcon == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.active_bike_time_value;
        android.widget.TextView activeBikeTimeValue = ViewBindings.findChildViewById(rootView, id);
        if (activeBikeTimeValue == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.active_bike_unlock_button;
        LinearLayout activeBikeUnlockButton = ViewBindings.findChildViewById(rootView, id);
        if (activeBikeUnlockButton == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.bottom_action_row;
        LinearLayout bottomActionRow = ViewBindings.findChildViewById(rootView, id);
        if (bottomActionRow == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.collapsible_content;
        LinearLayout collapsibleContent = ViewBindings.findChildViewById(rootView, id);
        if (collapsibleContent == null) {
            throw missingViewId(rootView, id);
        }

        // The layout must use MaterialButton, or a subclass of it, at this ID for the implicit
        // cast to succeed.
        id = R.id.hk_btn_rent_more;
        com.google.android.material.button.MaterialButton hkBtnRentMore = ViewBindings.findChildViewById(rootView, id);
        if (hkBtnRentMore == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.hk_btn_view_all;
        com.google.android.material.button.MaterialButton hkBtnViewAll = ViewBindings.findChildViewById(rootView, id);
        if (hkBtnViewAll == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.hk_collapsible_content;
        LinearLayout hkCollapsibleContent = ViewBindings.findChildViewById(rootView, id);
        if (hkCollapsibleContent == null) {
            throw missingViewId(rootView, id);
        }

        // The include is found by the ID on its include tag and kept as a plain View, because it
        // is handed to the nested binding instead of being stored.
        id = R.id.hk_content_bike_item;
        View hkContentBikeItemBike = ViewBindings.findChildViewById(rootView, id);
        if (hkContentBikeItemBike == null) {
            throw missingViewId(rootView, id);
        }
        // The nested bind runs only after the null check, so it always receives a non-null root.
        SharedRentalHkContentBikeItemBinding hkContentBikeItem =
                SharedRentalHkContentBikeItemBinding.bind(hkContentBikeItemBike);

        // Same pattern as the bike item: find the included root, require it, then wrap it in its
        // own binding.
        id = R.id.hk_content_charge_item;
        View hkContentChargeItemCharge = ViewBindings.findChildViewById(rootView, id);
        if (hkContentChargeItemCharge == null) {
            throw missingViewId(rootView, id);
        }
        SharedRentalHkContentChargeItemBinding hkContentChargeItem =
                SharedRentalHkContentChargeItemBinding.bind(hkContentChargeItemCharge);

        // Looked up separately from the two included items, even if they sit inside it. Each of
        // the three IDs must resolve on its own.
        id = R.id.hk_content_flipper;
        android.widget.ViewFlipper hkContentFlipper = ViewBindings.findChildViewById(rootView, id);
        if (hkContentFlipper == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.multi_rental_items_container;
        LinearLayout multiRentalItemsContainer = ViewBindings.findChildViewById(rootView, id);
        if (multiRentalItemsContainer == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.multi_rental_list_close;
        android.widget.TextView multiRentalListClose = ViewBindings.findChildViewById(rootView, id);
        if (multiRentalListClose == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.multi_rental_list_container;
        LinearLayout multiRentalListContainer = ViewBindings.findChildViewById(rootView, id);
        if (multiRentalListContainer == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.multi_rental_list_header;
        LinearLayout multiRentalListHeader = ViewBindings.findChildViewById(rootView, id);
        if (multiRentalListHeader == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.multi_rental_list_scroll;
        android.widget.ScrollView multiRentalListScroll = ViewBindings.findChildViewById(rootView, id);
        if (multiRentalListScroll == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.multi_rental_list_title;
        android.widget.TextView multiRentalListTitle = ViewBindings.findChildViewById(rootView, id);
        if (multiRentalListTitle == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.power_bank_detail_container;
        LinearLayout powerBankDetailContainer = ViewBindings.findChildViewById(rootView, id);
        if (powerBankDetailContainer == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.power_bank_detail_duration;
        android.widget.TextView powerBankDetailDuration = ViewBindings.findChildViewById(rootView, id);
        if (powerBankDetailDuration == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.power_bank_detail_icon;
        android.widget.ImageView powerBankDetailIcon = ViewBindings.findChildViewById(rootView, id);
        if (powerBankDetailIcon == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.power_bank_detail_id;
        android.widget.TextView powerBankDetailId = ViewBindings.findChildViewById(rootView, id);
        if (powerBankDetailId == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.power_bank_detail_start_location;
        android.widget.TextView powerBankDetailStartLocation = ViewBindings.findChildViewById(rootView, id);
        if (powerBankDetailStartLocation == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.power_bank_detail_start_location_group;
        LinearLayout powerBankDetailStartLocationGroup = ViewBindings.findChildViewById(rootView, id);
        if (powerBankDetailStartLocationGroup == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.power_bank_detail_start_time;
        android.widget.TextView powerBankDetailStartTime = ViewBindings.findChildViewById(rootView, id);
        if (powerBankDetailStartTime == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.rent_more_button;
        android.widget.TextView rentMoreButton = ViewBindings.findChildViewById(rootView, id);
        if (rentMoreButton == null) {
            throw missingViewId(rootView, id);
        }

        // Any View subclass satisfies this lookup, since the declared type is View.
        id = R.id.rental_panel_divider;
        android.view.View rentalPanelDivider = ViewBindings.findChildViewById(rootView, id);
        if (rentalPanelDivider == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.rental_panel_shell;
        LinearLayout rentalPanelShell = ViewBindings.findChildViewById(rootView, id);
        if (rentalPanelShell == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.rental_tag_items_container;
        LinearLayout rentalTagItemsContainer = ViewBindings.findChildViewById(rootView, id);
        if (rentalTagItemsContainer == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.rental_tag_row;
        android.widget.FrameLayout rentalTagRow = ViewBindings.findChildViewById(rootView, id);
        if (rentalTagRow == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.rental_tag_scroll;
        android.widget.HorizontalScrollView rentalTagScroll = ViewBindings.findChildViewById(rootView, id);
        if (rentalTagScroll == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.rental_toggle_expand;
        android.widget.TextView rentalToggleExpand = ViewBindings.findChildViewById(rootView, id);
        if (rentalToggleExpand == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.rental_toggle_expand_hk;
        android.widget.ImageView rentalToggleExpandHk = ViewBindings.findChildViewById(rootView, id);
        if (rentalToggleExpandHk == null) {
            throw missingViewId(rootView, id);
        }

        id = R.id.rental_view_all;
        android.widget.TextView rentalViewAll = ViewBindings.findChildViewById(rootView, id);
        if (rentalViewAll == null) {
            throw missingViewId(rootView, id);
        }

        // The root is cast, not searched for. A rootView that is not a FrameLayout fails here with
        // ClassCastException, and only after every child lookup has passed.
        android.widget.FrameLayout sharedRentalPanelRoot = (android.widget.FrameLayout) rootView;

        // rootView is passed twice, first as the private root and last as sharedRentalPanelRoot.
        // The argument order must match the constructor's parameter list exactly.
        return new FragmentSharedRentalPanelBinding(
                (android.widget.FrameLayout) rootView,
                activeBike2025Container,
                activeBikeActionColumn,
                activeBikeBattery,
                activeBikeHelmetButton,
                activeBikeIcon,
                activeBikeInfoColumn,
                activeBikeLockButton,
                activeBikeNumber,
                activeBikeReturnButton,
                activeBikeTimeIcon,
                activeBikeTimeValue,
                activeBikeUnlockButton,
                bottomActionRow,
                collapsibleContent,
                hkBtnRentMore,
                hkBtnViewAll,
                hkCollapsibleContent,
                hkContentBikeItem,
                hkContentChargeItem,
                hkContentFlipper,
                multiRentalItemsContainer,
                multiRentalListClose,
                multiRentalListContainer,
                multiRentalListHeader,
                multiRentalListScroll,
                multiRentalListTitle,
                powerBankDetailContainer,
                powerBankDetailDuration,
                powerBankDetailIcon,
                powerBankDetailId,
                powerBankDetailStartLocation,
                powerBankDetailStartLocationGroup,
                powerBankDetailStartTime,
                rentMoreButton,
                rentalPanelDivider,
                rentalPanelShell,
                rentalTagItemsContainer,
                rentalTagRow,
                rentalTagScroll,
                rentalToggleExpand,
                rentalToggleExpandHk,
                rentalViewAll,
                sharedRentalPanelRoot);
    }

    /**
     * Builds the exception without throwing it, so each caller in bind writes throw in front of
     * the call.
     */
    @NonNull
    private static NullPointerException missingViewId(@NonNull View rootView, int id) {
        // getResourceName returns the full package:type/entry form, for example a name ending in
        // id/rental_view_all. An ID these Resources do not know makes it throw
        // Resources.NotFoundException instead.
        String resourceName = rootView.getResources().getResourceName(id);
        // The message carries the readable resource name rather than the raw integer ID, so a
        // crash log shows which view was missing from the layout.
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
