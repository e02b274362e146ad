package com.lorvara.bike.feature.shared.walletweb.data

import com.lorvara.bike.feature.shared.walletweb.policy.WhitelistEntry

/**
 * Result of fetching a partner session.
 *
 * Holds the signed URL plus the client key and the navigation whitelist
 * of the partner.
 */
data class SharedPartnerSession(
    val signedUrl: String,
    val partnerName: String?,
    val clientKey: String,
    val whitelist: List<WhitelistEntry>,
)
