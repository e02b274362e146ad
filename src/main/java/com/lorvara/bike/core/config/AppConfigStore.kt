package com.lorvara.bike.core.config

import kotlinx.coroutines.flow.Flow

/**
 * Source of all observable configuration.
 *
 * - [snapshot] is a point-in-time read of the configuration.
 * - [changes] emits Unit when the configuration changes.
 */
interface AppConfigStore {
  fun snapshot(): AppConfigSnapshot
  /**
   * Carries no values; read snapshot() after an emission to see them.
   */
  fun changes(): Flow<Unit>
}
