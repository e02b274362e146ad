/*
 * Builds a device effect handler bound to one runtime context.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

interface SharedDeviceEffectHandlerFactory {
    fun create(ctx: SharedRuntimeContext): SharedDeviceEffectHandler
}
