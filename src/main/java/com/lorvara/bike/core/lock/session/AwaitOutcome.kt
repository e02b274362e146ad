package com.lorvara.bike.core.lock.session

/** Suspends until the waiter has an outcome. */
internal suspend fun awaitOutcome(waiter: SharedWaiterRegistry.Waiter): SharedWaiterRegistry.Outcome = waiter.await()
