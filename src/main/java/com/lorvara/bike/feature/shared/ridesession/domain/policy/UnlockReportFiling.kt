package com.lorvara.bike.feature.shared.ridesession.domain.policy

/** The host's filing obligation for one activation outcome. */
sealed interface UnlockReportFiling {
    /** File the report ([stateId] may be null). */
    data class File(val stateId: String?) : UnlockReportFiling

    /** No report to file. */
    data object Skip : UnlockReportFiling
}
