package com.lorvara.bike.core.config

import kotlinx.coroutines.flow.Flow

/**
 * Source of configuration refresh requests.
 *
 * Each emission of [Unit] asks for a configuration refresh.
 */
interface AppConfigRefreshTrigger {
  /**
   * Each emission is one refresh request; the Unit carries no data.
   */
  fun requests(): Flow<Unit>
}
