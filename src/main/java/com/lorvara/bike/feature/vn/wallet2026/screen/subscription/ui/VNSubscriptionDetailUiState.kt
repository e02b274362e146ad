package com.lorvara.bike.feature.vn.wallet2026.screen.subscription.ui

// Stores detail state for subscription page.
data class VNSubscriptionDetailUiState(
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
