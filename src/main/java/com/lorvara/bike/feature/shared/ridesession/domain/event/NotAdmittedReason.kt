package com.lorvara.bike.feature.shared.ridesession.domain.event

/** Why an admission candidate was rejected. */
enum class NotAdmittedReason { Fenced, TargetMissing, PayloadMissing, LinkLost }
