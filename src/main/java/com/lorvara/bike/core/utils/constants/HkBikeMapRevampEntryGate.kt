package com.lorvara.bike.core.utils.constants

/**
 * Entry gate of the revamped HK bike map: open to signed-in testers only.
 */
object HkBikeMapRevampEntryGate {

    @JvmStatic
    fun isEligible(isLoggedIn: Boolean, isTester: Boolean): Boolean = isLoggedIn && isTester
}
