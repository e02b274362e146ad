/*
 * Groups the per-ledger-row reconcile outcomes under one runtime key.
 */
package com.lorvara.bike.feature.shared.ridesession.data

import com.lorvara.bike.core.model.ridesession.RuntimeKey

data class ReconcileReport(
    val key: RuntimeKey,
    val dispositions: List<ReconcileDisposition>,
)
