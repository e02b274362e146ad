package com.lorvara.bike.feature.shared.ridesession.data

import com.lorvara.bike.core.model.ridesession.LedgerId
import com.lorvara.bike.core.model.ridesession.SubmissionKind

/** One ledger row's reconcile outcome. */
data class ReconcileDisposition(
    val ledgerId: LedgerId,
    val kind: SubmissionKind,
    val action: ReconcileAction,
)
