package com.lorvara.bike.core.model.ridesession

import com.lorvara.bike.core.model.LockType

/**
 * Profile identity: lock type, transport and an optional [dialect]
 * (null when not applicable).
 */
data class ProfileId(val lockType: LockType, val transport: Transport, val dialect: InnoiotDialect?)
