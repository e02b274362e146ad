package com.lorvara.bike.core.config

/**
 * Result of a [ConfigCommitCoordinator.commit] call.
 *
 * [APPLIED]: caller write(s) ran and the corresponding sequence baseline advanced.
 * [ALREADY_NEWER]: request lost a sequence race for every write function the caller asked to apply.
 * [IDENTITY_CHANGED]: request's identity does not match current snapshot.
 */
enum class ConfigCommitResult {
  APPLIED,
  /**
   * Also returned when the caller passed neither write function; no write runs.
   */
  ALREADY_NEWER,
  IDENTITY_CHANGED,
}
