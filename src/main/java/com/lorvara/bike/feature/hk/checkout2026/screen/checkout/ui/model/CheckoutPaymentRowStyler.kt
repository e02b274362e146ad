/*
 * Computes display flags and dp spacing for checkout payment rows from visibility, selection and
 * card data, with no view code. Each entry point returns an immutable style value: stylesFor
 * covers a list of generic rows, stripeCardContainerStyle covers a card list with an optional
 * manage-cards row, and airwallexBoundRowStyle covers one bound card. Shared constants keep them
 * consistent. Selection uses the same 2 dp inset in each case, and section bottom padding drops to
 * 0 whenever a card row itself draws the bottom background.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model

object CheckoutPaymentRowStyler {
    const val SECTION_BOTTOM_PADDING_DEFAULT_DP = 16

    data class RowStyle(
        val useBottomBackground: Boolean,
        val selectedInsetDp: Int,
    )

    data class StripeCardContainerStyle(
        val useBottomBackgroundPerCard: List<Boolean>,
        val sectionBottomPaddingDp: Int,
    )

    data class AirwallexBoundRowStyle(
        val boundRowVisible: Boolean,
        val useBottomBackground: Boolean,
        val sectionBottomPaddingDp: Int,
        val selected: Boolean,
        val selectedInsetDp: Int,
        val maskedLast4: String?,
    )

    data class CreditCardSelectedMarginsDp(
        val left: Int,
        val right: Int,
        val bottom: Int,
    )

    /** Inset applied around a selected credit card row. */
    const val CREDIT_CARD_SELECTED_INSET_DP = 2

    /**
     * Non-card rows reuse the card inset, so every selected row indents by the same amount.
     */
    const val NON_CARD_SELECTED_INSET_DP = CREDIT_CARD_SELECTED_INSET_DP

    const val SECTION_BOTTOM_PADDING_FLUSH_DP = 0

    /**
     * An empty list, or one with no true entries, gives false.
     */
    fun isBoxVisible(orderedVisible: List<Boolean>): Boolean = orderedVisible.any { it }

    fun maskLast4(last4: String?): String? {
        val trimmed = last4?.trim().orEmpty()
        // Null or blank input yields null rather than a bare mask; " 4242 " becomes four bullets
        // followed by "4242".
        if (trimmed.isEmpty()) return null
        return "\u2022\u2022\u2022\u2022 $trimmed"
    }

    /**
     * Returns one style per input position, hidden rows included, and the default -1 matches no
     * row. For [true,false,true,false] with selectedIndex 2, only index 2 gets the background and
     * a 2 dp inset.
     */
    fun stylesFor(orderedVisible: List<Boolean>, selectedIndex: Int = -1): List<RowStyle> {
        // Only the last visible row gets the bottom background.
        val bottomIndex = orderedVisible.indexOfLast { it }
        return orderedVisible.mapIndexed { index, isVisible ->
            RowStyle(
                useBottomBackground = isVisible && index == bottomIndex,
                selectedInsetDp = if (isVisible && index == selectedIndex) NON_CARD_SELECTED_INSET_DP else 0,
            )
        }
    }

    fun stripeCardContainerStyle(cardCount: Int, manageCardsVisible: Boolean): StripeCardContainerStyle {
        // A zero or negative count gives no card styles.
        if (cardCount <= 0) {
            return StripeCardContainerStyle(
                useBottomBackgroundPerCard = emptyList(),
                sectionBottomPaddingDp = SECTION_BOTTOM_PADDING_DEFAULT_DP,
            )
        }
        // A visible manage-cards row sits below the cards, so no card closes the section. For 3
        // cards without it the result is [false,false,true] with 0 padding.
        val useBottomBackgroundPerCard = List(cardCount) { index ->
            !manageCardsVisible && index == cardCount - 1
        }
        return StripeCardContainerStyle(
            useBottomBackgroundPerCard = useBottomBackgroundPerCard,
            sectionBottomPaddingDp = if (manageCardsVisible) SECTION_BOTTOM_PADDING_DEFAULT_DP else SECTION_BOTTOM_PADDING_FLUSH_DP,
        )
    }

    fun isAirwallexBoundRowDisplayable(bindStateBound: Boolean, brand: String?, last4: String?): Boolean {
        return bindStateBound && !brand.isNullOrBlank() && !last4.isNullOrBlank()
    }

    fun airwallexBoundRowStyle(
        boundRowVisible: Boolean,
        selected: Boolean,
        last4: String?,
    ): AirwallexBoundRowStyle {
        // A hidden row reports unselected whatever selected says.
        if (!boundRowVisible) {
            return AirwallexBoundRowStyle(
                boundRowVisible = false,
                useBottomBackground = false,
                sectionBottomPaddingDp = SECTION_BOTTOM_PADDING_DEFAULT_DP,
                selected = false,
                selectedInsetDp = 0,
                maskedLast4 = null,
            )
        }
        return AirwallexBoundRowStyle(
            boundRowVisible = true,
            useBottomBackground = true,
            sectionBottomPaddingDp = SECTION_BOTTOM_PADDING_FLUSH_DP,
            selected = selected,
            selectedInsetDp = if (selected) NON_CARD_SELECTED_INSET_DP else 0,
            maskedLast4 = maskLast4(last4),
        )
    }

    /**
     * Only left, right and bottom shift; there is no top margin.
     */
    fun creditCardSelectedMargins(selected: Boolean): CreditCardSelectedMarginsDp {
        val offset = if (selected) CREDIT_CARD_SELECTED_INSET_DP else 0
        return CreditCardSelectedMarginsDp(left = offset, right = offset, bottom = offset)
    }
}
