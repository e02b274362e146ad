/*
 * Holds the bind-payment screen state. A non-null consent item means a method is bound, and adding
 * a card is offered only when nothing is loading, there is no error and nothing is bound.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.bindpayment.ui

import com.lorvara.bike.core.model.payment.PaymentConsentItemModel

data class VNBindPaymentUiState(
    val isLoading: Boolean = false,
    val isActionLoading: Boolean = false,
    val isError: Boolean = false,
    val currentConsentItem: PaymentConsentItemModel? = null
) {
    val isBound: Boolean
        get() = currentConsentItem != null

    val canShowAddCard: Boolean
        get() = !isLoading && !isActionLoading && !isError && currentConsentItem == null
}
