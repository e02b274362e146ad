/*
 * Creates an effect dispatcher bound to a given runtime context.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

interface SharedEffectDispatcherFactory {
    fun create(ctx: SharedRuntimeContext): SharedEffectDispatcher
}
