package com.lorvara.bike.core.ble.transport

import java.util.concurrent.atomic.AtomicLong

/**
 * Detiene la concessione attiva dell'adattatore BLE condiviso: un solo owner alla volta.
 *
 * Semantica della concessione:
 * - [acquire] è rientrante per lo stesso owner; se la concessione è di un altro owner restituisce
 *   [Acquisition.Busy] senza toglierla.
 * - [takeOver] sostituisce sempre la concessione corrente.
 * - [revoke] rilascia la concessione solo se la generazione coincide; [revokeOwner] solo se l'owner coincide.
 */
class SharedBleLeaseArbiter {
    /** Owner opaco dell'arbitro. */
    data class Owner(val id: String)

    data class Lease(val owner: Owner, val generation: Long, val peer: String, val epoch: Long)

    sealed interface Acquisition {
        /** Nuova concessione con nuova generazione, peer ed epoch della richiesta attuale. */
        data class Granted(val lease: Lease) : Acquisition

        /** Un altro owner detiene la concessione; [held] è quella corrente. */
        data class Busy(val held: Lease) : Acquisition
    }

    private var current: Lease? = null
    /**
     * Atomic because nextGeneration reads the counter outside the lock.
     */
    private val generations = AtomicLong(0)
    private val lock = Any()

    /**
     * Shares the lease counter, so a number from here never equals any lease generation.
     */
    fun nextGeneration(): Long = generations.incrementAndGet()

    fun current(): Lease? = synchronized(lock) { current }

    /** True se la concessione corrente ha la [generation] indicata. */
    fun isLive(generation: Long): Boolean = synchronized(lock) { current?.generation == generation }

    /**
     * A rentrant acquire by the same owner still gets a fresh generation. After that, isLive and
     * revoke for the previous generation return false.
     */
    fun acquire(owner: Owner, peer: String, epoch: Long): Acquisition = synchronized(lock) {
        val held = current
        if (held == null || held.owner == owner) {
            val lease = Lease(owner, generations.incrementAndGet(), peer, epoch)
            current = lease
            Acquisition.Granted(lease)
        } else {
            Acquisition.Busy(held)
        }
    }

    fun takeOver(owner: Owner, peer: String, epoch: Long): Lease = synchronized(lock) {
        val lease = Lease(owner, generations.incrementAndGet(), peer, epoch)
        current = lease
        lease
    }

    /**
     * Matching on generation stops a holder of a replaced lease from releasing the newer one.
     */
    fun revoke(generation: Long): Boolean = synchronized(lock) {
        val held = current ?: return false
        if (held.generation != generation) return false
        current = null
        true
    }

    /**
     * Releases regardless of generation, including a lease re-acquired since.
     */
    fun revokeOwner(owner: Owner): Boolean = synchronized(lock) {
        if (current?.owner == owner) {
            current = null
            true
        } else {
            false
        }
    }

    companion object {
        /** Arbitro singleton del processo. */
        val process: SharedBleLeaseArbiter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SharedBleLeaseArbiter()
        }
    }
}
