package com.lorvara.bike.core.config

/**
 * Fixed identity captured at [ConfigCommitCoordinator.beginRequest].
 */
data class ConfigRequestIdentity(
  val generation: Long,
  val loggedIn: Boolean,
  val userId: String,
  val region: String,
  val sequence: Long,
  val kind: ConfigRequestKind,
)
