package com.lorvara.bike.core.config

/**
 * Cache state of a single configuration field.
 */
sealed class ConfigCacheStatus<out T> {
  data class Present<T>(val value: T) : ConfigCacheStatus<T>()
  /**
   * Absent and Corrupt are Nothing-typed objects, so they fit any ConfigCacheStatus<T>.
   */
  data object Absent : ConfigCacheStatus<Nothing>()
  data object Corrupt : ConfigCacheStatus<Nothing>()
}
