/*
 * Decides when the ride report is sent relative to the lock's open and activation
 * acknowledgements. The decision depends on lock type, Innoiot dialect and whether the device is
 * an e-bike. `of` returns `NotApplicable` for TCP. Otherwise it tries the exact key, then the same
 * lock type and dialect with ebike=false, and finally the table's fallback. HK and VN are two
 * ready-made tables built once in the companion.
 */
package com.lorvara.bike.core.lock.profile

import com.lorvara.bike.core.model.LockType
import com.lorvara.bike.core.model.ridesession.InnoiotDialect
import com.lorvara.bike.core.model.ridesession.ProfileId
import com.lorvara.bike.core.model.ridesession.ReportTiming
import com.lorvara.bike.core.model.ridesession.SharedDeviceVariant
import com.lorvara.bike.core.model.ridesession.Transport

/**
 * Таблица времени отчёта. Ключ — (lockType, dialect, ebike); если
 * ключа нет, используется [fallback].
 */
data class ReportTimingTable(
    private val entries: Map<Key, ReportTiming>,
    private val fallback: ReportTiming,
) {
    /**
     * Lookups compare all three fields, so a dialect the table has no entry for always misses,
     * even when the lock type matches.
     */
    data class Key(
        val lockType: LockType,
        /** null — замки без диалекта (Lock808/Omni/Xiaoan) */
        val dialect: InnoiotDialect?,
        val ebike: Boolean,
    )

    /**
     * Example with VN: INNOIOT/VN_CORE on an e-bike hits the exact entry, AfterActivationAck.
     * INNOIOT/HK_LEGACY misses both lookups and gets the fallback, AfterOpenAck.
     */
    fun of(id: ProfileId, variant: SharedDeviceVariant): ReportTiming {
        /**
         * TCP short-circuits before any map access, so no table entry or fallback ever applies to
         * it.
         */
        if (id.transport == Transport.TCP) return ReportTiming.NotApplicable
        val exact = entries[Key(id.lockType, id.dialect, variant.isEbike)]
        if (exact != null) return exact
        // нет записи для этого ebike-варианта → берём запись без ebike
        val base = entries[Key(id.lockType, id.dialect, ebike = false)]
        /**
         * The fallback is used only when neither the ebike-specific key nor the ebike=false key
         * exists.
         */
        return base ?: fallback
    }

    companion object {
        /**
         * HK: Lock808/Omni/Xiaoan и Innoiot HK_LEGACY — BeforeOpenAck
         * независимо от ebike.
         */
        val HK = ReportTimingTable(
            entries = buildMap {
                // Each of the three dialect-less lock types is stored for both ebike values, so
                // the second lookup is never needed for them.
                listOf(LockType.LOCK808, LockType.OMNI, LockType.XIAOAN)
                    .forEach { model ->
                        listOf(false, true).forEach { ebike ->
                            put(Key(model, null, ebike), ReportTiming.BeforeOpenAck)
                        }
                    }
                // Only HK_LEGACY gets Innoiot entries here; any other dialect in HK ends up on the
                // fallback, which is also BeforeOpenAck.
                listOf(false, true).forEach { ebike ->
                    put(
                        Key(LockType.INNOIOT, InnoiotDialect.HK_LEGACY, ebike),
                        ReportTiming.BeforeOpenAck,
                    )
                }
            },
            fallback = ReportTiming.BeforeOpenAck,
        )

        /**
         * VN: Lock808/Omni/Xiaoan — AfterOpenAck независимо от ebike.
         * Innoiot VN_CORE: не-ebike — AfterOpenAck, ebike — AfterActivationAck.
         */
        val VN = ReportTimingTable(
            entries = buildMap {
                listOf(LockType.LOCK808, LockType.OMNI, LockType.XIAOAN)
                    .forEach { model ->
                        listOf(false, true).forEach { ebike ->
                            put(Key(model, null, ebike), ReportTiming.AfterOpenAck)
                        }
                    }
                put(Key(LockType.INNOIOT, InnoiotDialect.VN_CORE, false), ReportTiming.AfterOpenAck)
                // VN_CORE is the one key pair in either table where the ebike flag changes the
                // timing.
                put(Key(LockType.INNOIOT, InnoiotDialect.VN_CORE, true), ReportTiming.AfterActivationAck)
            },
            fallback = ReportTiming.AfterOpenAck,
        )
    }
}
