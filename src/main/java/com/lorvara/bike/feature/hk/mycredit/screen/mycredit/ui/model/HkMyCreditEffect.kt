package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.model

sealed class HkMyCreditEffect {
    /**
     * Every effect carries an id, so two effects with equal payloads still differ under data-class
     * equality.
     */
    abstract val id: Long

    /** The session is no longer authorized; [sessionGeneration] ties it to the load that raised it. */
    data class Unauthorized(override val id: Long, val sessionGeneration: Long) : HkMyCreditEffect()

    /** Requests opening the credit-score FAQ. */
    data class OpenFaq(override val id: Long, val sessionGeneration: Long) : HkMyCreditEffect()
}
