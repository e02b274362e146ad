package com.lorvara.bike.feature.shared.ridesession.domain.policy

/**
 * The in-flight power-bank order note.
 */
interface SharedPowerBankOrderNote {
    fun save(orderNo: String)
    /**
     * Null when no power-bank order number is currently held.
     */
    fun current(): String?
    fun clear()
}
