/*
 * Gives typed access to the views of layout item_credit_card_container_2026, so callers need no
 * findViewById calls of their own. Both inflate overloads build the view tree and pass its root to
 * bind, and bind can also wrap a tree inflated elsewhere. bind looks up ten child views by id,
 * casts the root to LinearLayout and hands everything to the private constructor. Every instance
 * therefore holds final references into one tree and never rebinds.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * Binding calss of layout item_credit_card_container_2026.xml
 */
public final class ItemCreditCardContainer2026Binding implements ViewBinding {
    /**
     * Returned by getRoot with its concrete LinearLayout type; bind fills it by casting the view
     * it receives, not by an id lookup.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout boundCardRow;

    @NonNull
    public final LinearLayout boundCardsContainer;

    @NonNull
    public final LinearLayout brandIconsRow;

    /**
     * Typed as LinearLayoutCompat, unlike the plain LinearLayout rows, so the view with this id
     * must be that class or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayoutCompat creditCardBox;

    @NonNull
    public final ImageView ivBoundCardBrand;

    @NonNull
    public final ImageView ivBoundCardCheck;

    @NonNull
    public final ImageView ivTitleArrow;

    @NonNull
    public final TextView tvAddCard;

    @NonNull
    public final TextView tvBoundCardNumber;

    @NonNull
    public final TextView tvCreditCardTitle;

    /**
     * Reached only from bind, after each lookup has returned a non-null view, so no field is ever
     * null.
     */
    private ItemCreditCardContainer2026Binding(@NonNull LinearLayout rootView,
                                              @NonNull LinearLayout boundCardRow,
                                              @NonNull LinearLayout boundCardsContainer,
                                              @NonNull LinearLayout brandIconsRow,
                                              @NonNull LinearLayoutCompat creditCardBox,
                                              @NonNull ImageView ivBoundCardBrand,
                                              @NonNull ImageView ivBoundCardCheck,
                                              @NonNull ImageView ivTitleArrow,
                                              @NonNull TextView tvAddCard,
                                              @NonNull TextView tvBoundCardNumber,
                                              @NonNull TextView tvCreditCardTitle) {
        this.rootView = rootView;
        this.boundCardRow = boundCardRow;
        this.boundCardsContainer = boundCardsContainer;
        this.brandIconsRow = brandIconsRow;
        this.creditCardBox = creditCardBox;
        this.ivBoundCardBrand = ivBoundCardBrand;
        this.ivBoundCardCheck = ivBoundCardCheck;
        this.ivTitleArrow = ivTitleArrow;
        this.tvAddCard = tvAddCard;
        this.tvBoundCardNumber = tvBoundCardNumber;
        this.tvCreditCardTitle = tvCreditCardTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate layout item_credit_card_container_2026.xml
     * @param inflater
     * @return
     */
    @NonNull
    public static ItemCreditCardContainer2026Binding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets default layout params and stays detached until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate layout item_credit_card_container_2026.xml with parent
     * @param inflater
     * @param parent
     * @param attachToParent
     * @return
     */
    @NonNull
    public static ItemCreditCardContainer2026Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root instead of the parent,
        // while a non-null parent still supplies layout params for it. Attaching is done by hand
        // afterwards, so attachToParent true requires a non-null parent; with null, addView throws
        // a NullPointerException.
        View root = inflater.inflate(R.layout.item_credit_card_container_2026, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind ItemCreditCardContainer2026Binding, it will use item_credit_card_container_2026.xml view
     * @param rootView
     * @return
     */
    @NonNull
    public static ItemCreditCardContainer2026Binding bind(@NonNull View rootView) {
        // id lives outside the labeled block and is set before each lookup, so a break leaves it
        // holding the id of the view that was not found. Lookups stop at the first miss: if
        // bound_card_row exists but bound_cards_container does not, the message names
        // bound_cards_container and the remaining eight ids are never checked.
        int id;
        missingId: {
            id = R.id.bound_card_row;
            // findChildViewById searches only rootView's descendants, never rootView itself, and
            // returns null when no descendant has the id.
            LinearLayout boundCardRow = ViewBindings.findChildViewById(rootView, id);
            if (boundCardRow == null) {
                break missingId;
            }

            id = R.id.bound_cards_container;
            LinearLayout boundCardsContainer = ViewBindings.findChildViewById(rootView, id);
            if (boundCardsContainer == null) {
                break missingId;
            }

            id = R.id.brand_icons_row;
            LinearLayout brandIconsRow = ViewBindings.findChildViewById(rootView, id);
            if (brandIconsRow == null) {
                break missingId;
            }

            id = R.id.credit_card_box;
            LinearLayoutCompat creditCardBox = ViewBindings.findChildViewById(rootView, id);
            if (creditCardBox == null) {
                break missingId;
            }

            id = R.id.iv_bound_card_brand;
            ImageView ivBoundCardBrand = ViewBindings.findChildViewById(rootView, id);
            if (ivBoundCardBrand == null) {
                break missingId;
            }

            id = R.id.iv_bound_card_check;
            ImageView ivBoundCardCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivBoundCardCheck == null) {
                break missingId;
            }

            id = R.id.iv_title_arrow;
            ImageView ivTitleArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivTitleArrow == null) {
                break missingId;
            }

            id = R.id.tv_add_card;
            TextView tvAddCard = ViewBindings.findChildViewById(rootView, id);
            if (tvAddCard == null) {
                break missingId;
            }

            id = R.id.tv_bound_card_number;
            TextView tvBoundCardNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvBoundCardNumber == null) {
                break missingId;
            }

            id = R.id.tv_credit_card_title;
            TextView tvCreditCardTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCreditCardTitle == null) {
                break missingId;
            }

            // The root cast runs only after all ten lookups succeed, so a missing view is reported
            // before a root that is not a LinearLayout can raise ClassCastException.
            return new ItemCreditCardContainer2026Binding((LinearLayout) rootView, boundCardRow,
                    boundCardsContainer, brandIconsRow, creditCardBox, ivBoundCardBrand,
                    ivBoundCardCheck, ivTitleArrow, tvAddCard, tvBoundCardNumber, tvCreditCardTitle);
        }
        // getResourceName turns the numeric id into its full resource name for the message, and
        // throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
