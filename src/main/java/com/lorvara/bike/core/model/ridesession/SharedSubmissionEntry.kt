/*
 * Value record of one submission, tying its ledger, account namespace, region and operation to a
 * kind, stage and identity, plus timestamps.
 */
package com.lorvara.bike.core.model.ridesession

data class SharedSubmissionEntry(
    val ledgerId: LedgerId,
    val accountNs: AccountNamespace,
    val region: Region,
    val opId: OperationId,
    val kind: SubmissionKind,
    val stage: SubmissionStage,
    val identity: SubmissionIdentity,
    val rideId: RideId?,
    val orderNo: String?,
    val submittedAtServer: Long?,
    val createdAtWall: Long,
    val lastObservedAt: Long,
    val archiveAt: Long
)
