package com.lorvara.bike.core.config

/**
 * Read-only source for session identity (generation / login / user / region).
 */
interface ConfigSessionIdentitySource {
  /**
   * Called under the coordinator lock for every begin, check and commit.
   */
  fun current(): SessionIdentitySnapshot
}
