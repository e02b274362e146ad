/*
 * Immutable value that bundles a client identity, a user id and a generation number.
 */
package com.lorvara.bike.feature.hk.zendeskmessaging.screen.messaging.ui

internal data class HkZendeskRefreshRequest(
    val identity: Any,
    val userId: String,
    val generation: Long
)
