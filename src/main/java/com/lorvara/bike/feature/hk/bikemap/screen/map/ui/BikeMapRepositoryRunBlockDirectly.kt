/*
 * Runs the suspending block in the caller's coroutine and returns its result unchanged.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.runBlockDirectly(block: suspend () -> Any?): Any? {
    return block()
}
