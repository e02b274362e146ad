/*
 * Picks the concrete BLE profile class for a profile id and passes it the shared report-timing
 * table.
 */
package com.lorvara.bike.core.lock.profile

import com.lorvara.bike.core.model.LockType
import com.lorvara.bike.core.model.ridesession.ProfileId
import com.lorvara.bike.core.model.ridesession.Transport

/**
 * Создаёт [SharedLockProfile] по [ProfileId]. Для [Transport.TCP]
 * профиля нет.
 */
object SharedLockProfileFactory {
    /**
     * Returns null for TCP, for TBIT and UNKNOWN, and for INNOIOT without a dialect.
     */
    fun create(profileId: ProfileId, timing: ReportTimingTable): SharedLockProfile? =
        when (profileId.transport) {
            Transport.TCP -> null
            else -> when (profileId.lockType) {
                LockType.LOCK808 -> Lock808Profile(profileId, timing)
                LockType.OMNI -> OmniProfile(profileId, timing)
                LockType.XIAOAN -> XiaoanProfile(profileId, timing)
                // Innoiot без диалекта профиля не имеет
                LockType.INNOIOT -> profileId.dialect?.let { InnoiotProfile(profileId, timing, it) }
                LockType.TBIT, LockType.UNKNOWN -> null
            }
        }
}
