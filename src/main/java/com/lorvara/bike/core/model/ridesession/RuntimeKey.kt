package com.lorvara.bike.core.model.ridesession

/**
 * Runtime ownership key — `(accountNs, epoch, region)`.
 */
data class RuntimeKey(
    val accountNs: AccountNamespace,
    val epoch: AccountEpoch,
    val region: Region,
)
