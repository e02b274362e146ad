/*
 * Maps free-text card brand strings to the Airwallex SDK's CardBrand and uses its icon to fill
 * saved-card views. All other methods go through mapToCardBrand for the mapping. The setup methods
 * show a brand icon and masked number only when the card has both brand and last4; otherwise they
 * hide the bound-card views.
 */
package com.lorvara.bike.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airwallex.android.core.CardBrand;
import com.lorvara.bike.R;
import com.lorvara.bike.bean.PaymentConsentListBean;

/**
 * Helper class to handle card brand mapping
 */
public class AirwallexCardBrandHelper {


    /**
     * Tries the SDK type lookup, then the name lookup, then a loose check. For example, "
     * American   Express " becomes "american express" and still yields Amex if neither lookup
     * matches.
     */
    public static CardBrand mapToCardBrand(String brand) {
        if (brand == null || brand.trim().isEmpty()) {
            return CardBrand.Unknown;
        }

        // Lowercases, trims and collapses whitespace runs to single spaces, so both lookups see
        // one spelling.
        String normalized = brand.toLowerCase().trim().replaceAll("\\s+", " ");

        CardBrand brandByType = CardBrand.Companion.fromType(normalized);
        if (brandByType != null) {
            return brandByType;
        }

        CardBrand brandByName = CardBrand.Companion.fromName(normalized);
        if (brandByName != null) {
            return brandByName;
        }

        if (normalized.contains("american") && normalized.contains("express")) {
            return CardBrand.Amex;
        }
        return CardBrand.Unknown;
    }


    public static int getBrandIconRes(String brand) {
        CardBrand cardBrand = mapToCardBrand(brand);
        return cardBrand.getIcon();
    }


    /**
     * The list container is shown whatever the card. Only the bound container depends on the card.
     * Views whose id is absent from the layout are skipped.
     */
    public static void setupCardBrandInfo(View view, PaymentConsentListBean.Card card) {
        if (view == null) return;

        LinearLayout cardBrandListContainer = view.findViewById(R.id.brand_list_container);
        LinearLayout cardBrandBoundContainer = view.findViewById(R.id.brand_bound_container);
        ImageView cardBrandBoundIcon = view.findViewById(R.id.brand_icon_single);
        TextView cardBrandBoundNumber = view.findViewById(R.id.card_number_text);

        // list
        if (cardBrandListContainer != null) {
            cardBrandListContainer.setVisibility(View.VISIBLE);
        }

        // bound
        if (card != null && card.getBrand() != null && card.getLast4() != null) {
            if (cardBrandBoundContainer != null) {
                cardBrandBoundContainer.setVisibility(View.VISIBLE);
            }


            if (cardBrandBoundIcon != null) {
                cardBrandBoundIcon.setImageResource(mapToCardBrand(card.getBrand()).getIcon());
            }


            if (cardBrandBoundNumber != null) {
                // Shows only the last four digits, e.g. last4 "4242" displays as "•••• 4242".
                cardBrandBoundNumber.setText(String.format("•••• %s", card.getLast4()));
            }
        } else {
            // unbound
            if (cardBrandBoundContainer != null) {
                cardBrandBoundContainer.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Applies the same rule to views passed in directly, toggling each view's own visibility
     * instead of a container's.
     */
    public static void setupBoundCardInfo(ImageView iconView, TextView numberView, PaymentConsentListBean.Card card) {
        if (card != null && card.getBrand() != null && card.getLast4() != null) {
            if (iconView != null) {
                iconView.setImageResource(mapToCardBrand(card.getBrand()).getIcon());
                iconView.setVisibility(View.VISIBLE);
            }
            if (numberView != null) {
                numberView.setText(String.format("•••• %s", card.getLast4()));
                numberView.setVisibility(View.VISIBLE);
            }
        } else {
            if (iconView != null) {
                iconView.setVisibility(View.GONE);
            }
            if (numberView != null) {
                numberView.setVisibility(View.GONE);
            }
        }
    }
}
