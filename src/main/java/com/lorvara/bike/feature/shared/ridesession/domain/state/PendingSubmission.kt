package com.lorvara.bike.feature.shared.ridesession.domain.state

import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.core.model.ridesession.CredentialRevision
import com.lorvara.bike.core.model.ridesession.ObservationSeq
import com.lorvara.bike.core.model.ridesession.OperationId
import com.lorvara.bike.core.model.ridesession.ProfileId
import com.lorvara.bike.core.model.ridesession.ResolvedDevice
import com.lorvara.bike.core.model.ridesession.ScanTarget
import com.lorvara.bike.core.model.ridesession.SharedDeviceVariant
import com.lorvara.bike.core.model.ridesession.StepId
import com.lorvara.bike.core.model.ridesession.SubmissionIdentity

/**
 * 진행 중인 제출의 스냅샷.
 */
data class PendingSubmission(
    val opId: OperationId,
    val scan: ScanTarget,
    val lat: String,
    val lon: String,
    /** 제출 시점의 observation 순번. */
    val barrier: ObservationSeq,
    val identity: SubmissionIdentity,
    val device: ResolvedDevice?,
    val lockData: LockData?,
    val profile: ProfileId?,
    val variant: SharedDeviceVariant?,
    val credentialRevision: CredentialRevision?,
    /** 제출 시각(server). */
    val submittedAtServer: Long?,
    /** 단계별로 고정해 둔 보고 페이로드. */
    val reportPayloads: Map<StepId, FrozenReportPayload>,
)
