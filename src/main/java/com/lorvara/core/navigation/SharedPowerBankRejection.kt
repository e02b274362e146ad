/*
 * Describes a rejected confirm attempt: the attempt number, the kind of rejection and an optional
 * backend message.
 */
package com.lorvara.core.navigation

data class SharedPowerBankRejection(
    val attempt: Int,
    val kind: Kind,
    val backendMsg: String?,
) {
    enum class Kind {
        CardNotBound,
        NoAvailablePowerBank,
        NotSent,
    }
}
