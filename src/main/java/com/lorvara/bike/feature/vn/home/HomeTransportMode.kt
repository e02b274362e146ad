/*
 * Transport filters for the home map preview: power banks, e-bikes, or both.
 */
package com.lorvara.bike.feature.vn.home

internal enum class HomeTransportMode {
    POWER_BANK,
    E_BIKE,
    ALL
}
