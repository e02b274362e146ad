package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.model.ridesession.CredentialRevision

/**
 * Resolves the [CredentialRevision] for a known session.
 */
fun interface SharedSessionRevisionSource {
    /**
     * As a fun interface, a lambda can implement it.
     */
    fun revisionOf(session: String): CredentialRevision?
}
