package com.lorvara.bike.feature.shared.ridesession.domain.state

import com.lorvara.bike.core.model.ridesession.OperationRef

/** 진행 중인 개시 작업과 그 제출 상태·Evidence. */
data class UnlockInProgress(
    val op: OperationRef,
    val submission: PendingSubmission,
    val evidence: UnlockEvidence,
)
