/*
 * Airwallex binding status as three values, keeping UNKNOWN separate from UNBOUND.
 */
package com.lorvara.bike.feature.hk.checkout2026.data

enum class CheckoutAirwallexBindState { UNKNOWN, UNBOUND, BOUND }
