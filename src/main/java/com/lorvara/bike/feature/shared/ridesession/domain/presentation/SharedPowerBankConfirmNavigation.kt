/*
 * Bundles a power-bank confirm request with a list id and a QR code id, which may be null.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.presentation

import com.lorvara.core.navigation.SharedPowerBankConfirmRequest

data class SharedPowerBankConfirmNavigation(
    val request: SharedPowerBankConfirmRequest,
    val listId: Int,
    val qrCodeId: String?,
)
