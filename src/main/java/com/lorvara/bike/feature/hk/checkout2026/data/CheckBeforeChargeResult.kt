/*
 * Sealed set of outcomes from a check run before charging: allowed, duplicate charge, invalid, or
 * network error, each a singleton object.
 */
package com.lorvara.bike.feature.hk.checkout2026.data

sealed interface CheckBeforeChargeResult {
    data object Allowed : CheckBeforeChargeResult

    data object DuplicateCharge : CheckBeforeChargeResult

    data object Invalid : CheckBeforeChargeResult

    data object NetworkError : CheckBeforeChargeResult
}
