package com.lorvara.bike.core.lock.session

import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.core.model.ridesession.CredentialRevision
import com.lorvara.bike.core.model.ridesession.ObservationSeq
import com.lorvara.bike.core.model.ridesession.ProfileId
import com.lorvara.bike.core.model.ridesession.ResolvedDevice
import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.core.model.ridesession.SharedDeviceVariant

/**
 * Everything a session needs for one user and device, resolved once before opening: the runtime
 * key, the account, the resolved device and its lock data, the credential revision, the profile
 * and variant, and optionally the observation the device was acquired from.
 */
data class SharedSessionBinding(
    val runtimeKey: RuntimeKey,
    val accountUserId: Int,
    val device: ResolvedDevice,
    val lockData: LockData,
    val credentialRevision: CredentialRevision,
    val profileId: ProfileId,
    val variant: SharedDeviceVariant,
    /** The observation the device was acquired from, if any. */
    val acquiredFromObservation: ObservationSeq?,
)
