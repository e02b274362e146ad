package com.lorvara.bike.feature.shared.ridesession.domain.reducer

/** 忽略原因。 */
enum class IgnoreReason { STALE, NOT_APPLICABLE, DUPLICATE }
