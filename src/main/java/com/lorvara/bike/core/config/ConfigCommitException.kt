package com.lorvara.bike.core.config

/**
 * Signals a configuration commit that was not applied.
 */
class ConfigCommitException(val result: ConfigCommitResult) :
  RuntimeException("Config commit rejected: $result")
