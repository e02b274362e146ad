/*
 * Binds the biking screen layout, whose root is a LinearLayout, to nineteen typed public fields:
 * buttons, a ViewFlipper, dividers, a RecyclerView, fee and status texts, and two included
 * sub-layouts wrapped in their own binding classes. Callers get an instance through inflate or
 * bind, and inflate always ends in bind. bind resolves each id in a fixed order, stops at the
 * first one not found and throws a NullPointerException naming it, so every public field of a
 * constructed instance is non-null. The included sub-layouts are bound as soon as they are found,
 * before the remaining ids are checked.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvara.bike.R;

/**
 * View Binding cho layout layout_fragment_biking_2025.xml
 */
public final class LayoutFragmentBiking2025Binding implements ViewBinding {
    /**
     * Layout root, cast from the view given to bind; held privately and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bottomActionRow;

    @NonNull
    public final FloatingActionButton btnLight;

    /**
     * btnNext and btnPrev are typed as MaterialCardView, so callers get card views here, unlike
     * the MaterialButton fields btnRentMore and btnViewAll.
     */
    @NonNull
    public final MaterialCardView btnNext;

    @NonNull
    public final MaterialCardView btnPrev;

    @NonNull
    public final MaterialButton btnRentMore;

    @NonNull
    public final ImageView btnToggleExpand;

    @NonNull
    public final MaterialButton btnViewAll;

    @NonNull
    public final LinearLayout collapsibleContent;

    /**
     * Not a View but a nested binding, built from the view with id content_bike_item; its own
     * fields reach that sub-layout's children.
     */
    @NonNull
    public final ContentBikeItemBinding contentBikeItem;

    /**
     * Nested binding for the view found under content_charge_item, built the same way as
     * contentBikeItem.
     */
    @NonNull
    public final ContentChargeItemBinding contentChargeItem;

    @NonNull
    public final ViewFlipper contentFlipper;

    @NonNull
    public final MaterialDivider divider;

    /**
     * A second MaterialDivider, told apart from divider only by its id dividertemp; bind requires
     * both.
     */
    @NonNull
    public final MaterialDivider dividertemp;

    @NonNull
    public final ImageView ivFeeDetailsIconBiking;

    @NonNull
    public final LinearLayout llFeeDetailsBiking;

    @NonNull
    public final RecyclerView rvBikeTags;

    @NonNull
    public final TextView tvFeeDetailsBiking;

    @NonNull
    public final TextView tvLightStatus;

    @NonNull
    public final TextView tvMultiRideCount;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; arguments are
     * stored as given.
     */
    private LayoutFragmentBiking2025Binding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout bottomActionRow, @NonNull FloatingActionButton btnLight,
            @NonNull MaterialCardView btnNext, @NonNull MaterialCardView btnPrev,
            @NonNull MaterialButton btnRentMore, @NonNull ImageView btnToggleExpand,
            @NonNull MaterialButton btnViewAll, @NonNull LinearLayout collapsibleContent,
            @NonNull ContentBikeItemBinding contentBikeItem,
            @NonNull ContentChargeItemBinding contentChargeItem,
            @NonNull ViewFlipper contentFlipper, @NonNull MaterialDivider divider,
            @NonNull MaterialDivider dividertemp, @NonNull ImageView ivFeeDetailsIconBiking,
            @NonNull LinearLayout llFeeDetailsBiking, @NonNull RecyclerView rvBikeTags,
            @NonNull TextView tvFeeDetailsBiking, @NonNull TextView tvLightStatus,
            @NonNull TextView tvMultiRideCount) {
        this.rootView = rootView;
        this.bottomActionRow = bottomActionRow;
        this.btnLight = btnLight;
        this.btnNext = btnNext;
        this.btnPrev = btnPrev;
        this.btnRentMore = btnRentMore;
        this.btnToggleExpand = btnToggleExpand;
        this.btnViewAll = btnViewAll;
        this.collapsibleContent = collapsibleContent;
        this.contentBikeItem = contentBikeItem;
        this.contentChargeItem = contentChargeItem;
        this.contentFlipper = contentFlipper;
        this.divider = divider;
        this.dividertemp = dividertemp;
        this.ivFeeDetailsIconBiking = ivFeeDetailsIconBiking;
        this.llFeeDetailsBiking = llFeeDetailsBiking;
        this.rvBikeTags = rvBikeTags;
        this.tvFeeDetailsBiking = tvFeeDetailsBiking;
        this.tvLightStatus = tvLightStatus;
        this.tvMultiRideCount = tvMultiRideCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFragmentBiking2025Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the caller adds getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFragmentBiking2025Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false whatever the flag, so root is the layout's own
        // LinearLayout and not the parent; when the flag is true a null parent fails at addView
        // with a NullPointerException.
        View root = inflater.inflate(R.layout.layout_fragment_biking_2025, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFragmentBiking2025Binding bind(@NonNull View rootView) {
        // id is updated before each lookup, so it always names the view being checked; the first
        // null result breaks out of the labeled block to the reporting code below and skips the
        // remaining lookups.
        int id;
        missingId: {
            // Lookups run in a fixed order, so with several ids absent the exception names the
            // earliest. Example: if btn_prev and divider are both missing, btn_light and btn_next
            // are found, btn_prev fails and the message names btn_prev; divider is never checked.
            id = R.id.bottom_action_row;
            LinearLayout bottomActionRow = ViewBindings.findChildViewById(rootView, id);
            if (bottomActionRow == null) {
                break missingId;
            }

            id = R.id.btn_light;
            FloatingActionButton btnLight = ViewBindings.findChildViewById(rootView, id);
            if (btnLight == null) {
                break missingId;
            }

            id = R.id.btn_next;
            MaterialCardView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btn_prev;
            MaterialCardView btnPrev = ViewBindings.findChildViewById(rootView, id);
            if (btnPrev == null) {
                break missingId;
            }

            id = R.id.btn_rent_more;
            MaterialButton btnRentMore = ViewBindings.findChildViewById(rootView, id);
            if (btnRentMore == null) {
                break missingId;
            }

            id = R.id.btn_toggle_expand;
            ImageView btnToggleExpand = ViewBindings.findChildViewById(rootView, id);
            if (btnToggleExpand == null) {
                break missingId;
            }

            id = R.id.btn_view_all;
            MaterialButton btnViewAll = ViewBindings.findChildViewById(rootView, id);
            if (btnViewAll == null) {
                break missingId;
            }

            id = R.id.collapsible_content;
            LinearLayout collapsibleContent = ViewBindings.findChildViewById(rootView, id);
            if (collapsibleContent == null) {
                break missingId;
            }

            id = R.id.content_bike_item;
            // The include is first found as a plain View, so a missing id is reported here like
            // any other before its binding is built.
            View contentBikeItem = ViewBindings.findChildViewById(rootView, id);
            if (contentBikeItem == null) {
                break missingId;
            }
            // The sub-layout is bound at once; any exception thrown from
            // ContentBikeItemBinding.bind leaves this method immediately, so ids from
            // content_charge_item onward are not checked.
            ContentBikeItemBinding contentBikeItemBinding = ContentBikeItemBinding.bind(contentBikeItem);

            id = R.id.content_charge_item;
            View contentChargeItem = ViewBindings.findChildViewById(rootView, id);
            if (contentChargeItem == null) {
                break missingId;
            }
            // Same pattern as content_bike_item; built before content_flipper is looked up.
            ContentChargeItemBinding contentChargeItemBinding = ContentChargeItemBinding.bind(contentChargeItem);

            id = R.id.content_flipper;
            ViewFlipper contentFlipper = ViewBindings.findChildViewById(rootView, id);
            if (contentFlipper == null) {
                break missingId;
            }

            id = R.id.divider;
            MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.dividertemp;
            MaterialDivider dividertemp = ViewBindings.findChildViewById(rootView, id);
            if (dividertemp == null) {
                break missingId;
            }

            id = R.id.iv_fee_details_icon_biking;
            ImageView ivFeeDetailsIconBiking = ViewBindings.findChildViewById(rootView, id);
            if (ivFeeDetailsIconBiking == null) {
                break missingId;
            }

            id = R.id.ll_fee_details_biking;
            LinearLayout llFeeDetailsBiking = ViewBindings.findChildViewById(rootView, id);
            if (llFeeDetailsBiking == null) {
                break missingId;
            }

            id = R.id.rv_bike_tags;
            // The RecyclerView is only looked up here; nothing in this class sets an adapter or
            // layout manager on it.
            RecyclerView rvBikeTags = ViewBindings.findChildViewById(rootView, id);
            if (rvBikeTags == null) {
                break missingId;
            }

            id = R.id.tv_fee_details_biking;
            TextView tvFeeDetailsBiking = ViewBindings.findChildViewById(rootView, id);
            if (tvFeeDetailsBiking == null) {
                break missingId;
            }

            id = R.id.tv_light_status;
            TextView tvLightStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvLightStatus == null) {
                break missingId;
            }

            id = R.id.tv_multi_ride_count;
            TextView tvMultiRideCount = ViewBindings.findChildViewById(rootView, id);
            if (tvMultiRideCount == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups and both nested binds succeeded; the cast
            // throws ClassCastException if the layout root is another type.
            return new LayoutFragmentBiking2025Binding((LinearLayout) rootView, bottomActionRow,
                    btnLight, btnNext, btnPrev, btnRentMore, btnToggleExpand, btnViewAll,
                    collapsibleContent, contentBikeItemBinding, contentChargeItemBinding,
                    contentFlipper, divider, dividertemp, ivFeeDetailsIconBiking, llFeeDetailsBiking,
                    rvBikeTags, tvFeeDetailsBiking, tvLightStatus, tvMultiRideCount);
        }
        // id still holds the id whose lookup returned null; getResourceName turns it into the full
        // resource name for the message, which is thrown as a NullPointerException though the
        // cause is a missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
