/*
 * Declares a suspendable store of shared-ride submission entries. Each entry is created from a
 * SharedSubmissionEntry, later changes reach it only through its LedgerId, and reads return lists
 * scoped to one account namespace and region. Every member is a suspend function, so callers must
 * run inside a coroutine.
 */
package com.lorvara.bike.feature.shared.ridesession.data

import com.lorvara.bike.core.model.ridesession.AccountNamespace
import com.lorvara.bike.core.model.ridesession.LedgerAuthority
import com.lorvara.bike.core.model.ridesession.LedgerId
import com.lorvara.bike.core.model.ridesession.Region
import com.lorvara.bike.core.model.ridesession.ResolvedDevice
import com.lorvara.bike.core.model.ridesession.RideId
import com.lorvara.bike.core.model.ridesession.SharedSubmissionEntry

/**
 * Entries are opened from a SharedSubmissionEntry, updated by LedgerId, and listed per account
 * namespace and region, so a lookup needs both to match.
 */
interface SharedSubmissionLedger {
    suspend fun open(entry: SharedSubmissionEntry)
    suspend fun openSubmitted(entry: SharedSubmissionEntry): Boolean
    suspend fun attachIdentity(id: LedgerId, device: ResolvedDevice)
    suspend fun submitted(id: LedgerId)
    suspend fun bound(id: LedgerId, device: ResolvedDevice)
    suspend fun claimed(id: LedgerId, rideId: RideId)
    suspend fun resolve(id: LedgerId, authority: LedgerAuthority)
    suspend fun archive(id: LedgerId)
    /**
     * Takes the same namespace and region pair as all, so both reads are scoped the same way.
     */
    suspend fun unresolved(accountNs: AccountNamespace, region: Region): List<SharedSubmissionEntry>
    suspend fun all(accountNs: AccountNamespace, region: Region): List<SharedSubmissionEntry>
}
