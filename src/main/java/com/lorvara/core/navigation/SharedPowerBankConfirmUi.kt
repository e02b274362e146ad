/*
 * Screen states of a confirm session. Ready carries the presentationId passed back to confirm,
 * along with any rejection.
 */
package com.lorvara.core.navigation

sealed interface SharedPowerBankConfirmUi {
    data object Closed : SharedPowerBankConfirmUi

    data class Ready(
        val presentationId: Long,
        val rejection: SharedPowerBankRejection?,
    ) : SharedPowerBankConfirmUi

    data object Submitting : SharedPowerBankConfirmUi
}
