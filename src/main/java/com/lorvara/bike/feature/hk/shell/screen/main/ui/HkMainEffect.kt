/*
 * One-off main-shell effects: unauthorized with its request identity, or bootstrap unavailable.
 */
package com.lorvara.bike.feature.hk.shell.screen.main.ui

import com.lorvara.bike.core.config.ConfigRequestIdentity

sealed interface HkMainEffect {
    data class Unauthorized(
        val requestIdentity: ConfigRequestIdentity,
    ) : HkMainEffect

    data object BootstrapUnavailable : HkMainEffect
}
