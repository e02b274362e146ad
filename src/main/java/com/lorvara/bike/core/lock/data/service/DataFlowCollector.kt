/*
 * Lets a String flow be collected straight into the lock manager, which parses each emitted value.
 */
package com.lorvara.bike.core.lock.data.service

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each collected value to [LockManager.parseData].
 */
internal class DataFlowCollector(
    private val manager: LockManager
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        manager.parseData(value)
    }
}
