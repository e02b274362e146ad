package com.lorvara.bike.feature.shared.ridesession.data

import com.lorvara.bike.core.model.ridesession.LedgerAuthority
import com.lorvara.bike.core.model.ridesession.Region
import com.lorvara.bike.core.model.ridesession.ResolvedDevice
import com.lorvara.bike.core.model.ridesession.SharedSubmissionEntry

/**
 * Entries are opened from a SharedSubmissionEntry, updated by IntentId, and listed per account
 * namespace and region, so a lookup needs both to match.
 */
interface SharedSubmissionLedger {
    suspend fun open(entry: SharedSubmissionEntry)
    suspend fun openSubmitted(entry: SharedSubmissionEntry): Boolean
    suspend fun attachIdentity(id: IntentId, device: ResolvedDevice)
    suspend fun submitted(id: IntentId)
    suspend fun bound(id: IntentId, device: ResolvedDevice)
    suspend fun claimed(id: IntentId, rideId: String)
    suspend fun resolve(id: IntentId, authority: LedgerAuthority)
    suspend fun archive(id: IntentId)
    suspend fun unresolved(accountNs: AccountNs, region: Region): List<SharedSubmissionEntry>
    suspend fun all(accountNs: AccountNs, region: Region): List<SharedSubmissionEntry>
}
