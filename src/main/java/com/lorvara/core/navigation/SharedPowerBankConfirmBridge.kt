/*
 * Opens a confirm session for a request, or returns null when none opens.
 */
package com.lorvara.core.navigation

interface SharedPowerBankConfirmBridge {
    fun open(request: SharedPowerBankConfirmRequest): SharedPowerBankConfirmSession?
}
