package com.lorvara.bike.core.config

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Commit ownership for configuration writes.
 *
 * Each request issued by [beginRequest] gets a monotonic sequence number and
 * the session identity read from [identitySource]. Bootstrap and dynamic
 * writes each keep the sequence of the last request that applied them;
 * requests that are not newer, or whose identity no longer matches, are not
 * applied.
 *
 * All identity checks, writes and identity mutations run under a single lock.
 */
class ConfigCommitCoordinator(
  private val identitySource: ConfigSessionIdentitySource,
) {
  private val lock = ReentrantLock()
  /**
   * Starts at 0, so the first request gets sequence 1 and beats both baselines, which also start
   * at 0.
   */
  private var issuedSequence: Long = 0
  private var bootstrapWrittenSequence: Long = 0
  private var dynamicWrittenSequence: Long = 0

  fun beginRequest(kind: ConfigRequestKind): ConfigRequestIdentity = lock.withLock {
    // Identity and sequence are read under one lock, so no identity mutation can fall between
    // them.
    val snapshot = identitySource.current()
    issuedSequence += 1
    ConfigRequestIdentity(
      generation = snapshot.generation,
      loggedIn = snapshot.loggedIn,
      userId = snapshot.userId,
      region = snapshot.region,
      sequence = issuedSequence,
      kind = kind,
    )
  }

  fun isCurrent(request: ConfigRequestIdentity): Boolean = lock.withLock {
    identitySource.current().matches(request)
  }

  /**
   * Multi-field identity mutation. Runs [block] under [lock] and queries
   * [identitySource] before unlock.
   */
  fun <T> mutateIdentity(block: () -> T): T = lock.withLock {
    val result = block()
    identitySource.current()
    result
  }

  /**
   * General commit. Each write function has its own sequence baseline:
   * if request.sequence > write lastSequence, that write runs; otherwise it is
   * skipped. Both write functions execute inside the same coordinator lock.
   */
  fun commit(
    request: ConfigRequestIdentity,
    applyBootstrap: (() -> Unit)? = null,
    applyDynamic: (() -> Unit)? = null,
    flush: (() -> Unit)? = null,
  ): ConfigCommitResult = lock.withLock {
    val current = identitySource.current()
    // Identity is checked again at commit time; a session change since beginRequest rejects the
    // whole commit before any write.
    if (!current.matches(request)) return ConfigCommitResult.IDENTITY_CHANGED

    val writeBootstrap = applyBootstrap != null && request.sequence > bootstrapWrittenSequence
    val writeDynamic = applyDynamic != null && request.sequence > dynamicWrittenSequence
    // Flush runs only when at least one write is due.
    if (!writeBootstrap && !writeDynamic) return ConfigCommitResult.ALREADY_NEWER

    if (writeBootstrap) applyBootstrap?.invoke()
    if (writeDynamic) applyDynamic?.invoke()
    flush?.invoke()

    // Baselines advance only after the writes and flush return; an exception leaves them
    // unchanged, so a retry can reapply.
    if (writeBootstrap) bootstrapWrittenSequence = request.sequence
    if (writeDynamic) dynamicWrittenSequence = request.sequence
    ConfigCommitResult.APPLIED
  }

  /**
   * Runs [applyClear] and [flush] under [lock] when the request is newer than
   * both the bootstrap and dynamic baselines. Both baselines advance only after
   * [applyClear] + [flush] both succeed; any failure leaves both sequences
   * untouched, so a retry under the same identity can re-clear and re-flush.
   */
  fun commitRequireLoginClear(
    request: ConfigRequestIdentity,
    applyClear: () -> Unit,
    flush: (() -> Unit)? = null,
  ): ConfigCommitResult = lock.withLock {
    val current = identitySource.current()
    if (!current.matches(request)) return ConfigCommitResult.IDENTITY_CHANGED

    // Must beat both baselines: sequence 5 is rejected if dynamic reached 6, even when bootstrap
    // is at 3.
    if (request.sequence <= bootstrapWrittenSequence || request.sequence <= dynamicWrittenSequence) {
      return ConfigCommitResult.ALREADY_NEWER
    }

    applyClear()
    flush?.invoke()

    bootstrapWrittenSequence = request.sequence
    dynamicWrittenSequence = request.sequence
    ConfigCommitResult.APPLIED
  }
}
