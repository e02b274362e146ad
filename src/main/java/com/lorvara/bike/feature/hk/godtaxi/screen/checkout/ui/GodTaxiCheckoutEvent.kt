/*
 * Event asking the screen to start card binding with the given client secret and customer id.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.checkout.ui

sealed interface GodTaxiCheckoutEvent {
    data class LaunchCardBinding(
        val clientSecret: String,
        val customerId: String,
    ) : GodTaxiCheckoutEvent
}
