package com.lorvara.bike.core.config

/**
 * Kind of request that issued a [ConfigRequestIdentity].
 */
enum class ConfigRequestKind {
  /**
   * The coordinator stores the kind but does not compare it itself.
   */
  INIT,
  CONFIG_REFRESH,
}
