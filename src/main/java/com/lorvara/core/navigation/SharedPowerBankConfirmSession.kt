/*
 * A running confirm session: observe ui, confirm with a presentation id, or leave.
 */
package com.lorvara.core.navigation

import kotlinx.coroutines.flow.Flow

interface SharedPowerBankConfirmSession {
    val ui: Flow<SharedPowerBankConfirmUi>

    fun confirm(presentationId: Long)

    fun leave()
}
