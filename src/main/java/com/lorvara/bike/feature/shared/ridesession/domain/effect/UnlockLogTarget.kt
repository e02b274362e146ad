package com.lorvara.bike.feature.shared.ridesession.domain.effect

/** Key for an unlock log post at a given edge. */
data class UnlockLogTarget(
    val keyId: String,
    val edge: UnlockLogEdge,
)
