/*
 * Holds the immutable state for the subscription detail screen. Display strings default to "--"
 * until data arrives, and nullable messages stay null until something is to be shown.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.subscription.ui

data class SubscriptionDetail2026UiState(
    val isLoading: Boolean = false,
    val isEmpty: Boolean = false,
    val planName: String = "--",
    val planAmount: String = "--",
    val planDescription: String = "--",
    val activatedAt: String = "--",
    val totalAmount: String = "--",
    val lastPaymentDate: String = "--",
    val nextPaymentDate: String = "--",
    val cardLast4Masked: String = "--",
    val detailLink: String? = null,
    val canCancel: Boolean = false,
    val isCancelling: Boolean = false,
    val errorMessage: String? = null,
    val cancelSuccessMessage: String? = null,
    val cancelErrorMessage: String? = null
)
