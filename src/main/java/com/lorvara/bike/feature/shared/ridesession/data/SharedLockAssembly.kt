package com.lorvara.bike.feature.shared.ridesession.data

import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.core.model.ridesession.CredentialRevision
import com.lorvara.bike.core.model.ridesession.ProfileId
import com.lorvara.bike.core.model.ridesession.SharedDeviceVariant

/**
 * Lock-assembly outcome: [Supported] carries the assembled lock data with its
 * profile, variant and [credentialRevision]; [Unsupported] carries the raw
 * model/type facts and the reason they could not be assembled.
 */
sealed interface SharedLockAssembly {
    /**
     * Supported is the only case that carries lock data, so callers can reach lockData only after
     * matching this case.
     */
    data class Supported(
        val lockData: LockData,
        val profile: ProfileId,
        val variant: SharedDeviceVariant,
        val credentialRevision: CredentialRevision,
    ) : SharedLockAssembly

    /**
     * Raw model and type are nullable so that an absent field can still be reported, and reason is
     * always required.
     */
    data class Unsupported(
        val rawModel: String?,
        val rawType: String?,
        val reason: String,
    ) : SharedLockAssembly
}
