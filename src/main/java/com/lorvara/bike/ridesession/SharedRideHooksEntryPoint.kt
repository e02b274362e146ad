package com.lorvara.bike.ridesession

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt entry point exposing the installed [SharedRideTeardownHooks].
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface SharedRideHooksEntryPoint {
    /**
     * Lets code that Hilt cannot inject fetch the singleton hooks.
     */
    fun hooks(): SharedRideTeardownHooks
}
