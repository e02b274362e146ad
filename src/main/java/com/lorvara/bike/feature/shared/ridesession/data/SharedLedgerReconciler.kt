package com.lorvara.bike.feature.shared.ridesession.data

import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.ridesession.LedgerAuthority
import com.lorvara.bike.core.model.ridesession.LedgerTerminal
import com.lorvara.bike.core.model.ridesession.ObservationEnvelope
import com.lorvara.bike.core.model.ridesession.ObservationSeq
import com.lorvara.bike.core.model.ridesession.ObservationSource
import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.core.model.ridesession.SharedSubmissionEntry
import com.lorvara.bike.core.model.ridesession.StreamId
import com.lorvara.bike.core.model.ridesession.SubmissionKind
import com.lorvara.bike.feature.shared.ridesession.domain.clock.SharedClock
import com.lorvara.bike.feature.shared.ridesession.domain.identity.IdentityClaimResult
import com.lorvara.bike.feature.shared.ridesession.domain.identity.SharedIdentityClaim
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Settles the `unresolved` entries of the shared submission ledger against
 * observed server state.
 * 对共享提交断账 unresolved 条目与观测到的服务端状态进行结算。
 *
 * Rules（规则）:
 * - Identity claim is delegated to [SharedIdentityClaim]; this class never
 *   reimplements it. The barrier is passed as index `0` so the claim predicate
 *   spans the whole observed set.
 *   Identity claim 委托给 [SharedIdentityClaim]，此处不重新实现。barrier 传索引 0，
 *   让 claim 谓词跨整个观测集合。
 */
@Singleton
class SharedLedgerReconciler @Inject constructor(
    private val ledger: SharedSubmissionLedger,
    private val ds: SharedRideRemoteDataSource,
    private val clock: SharedClock,
) {

    /**
     * Runs a single reconcile pass for [key].
     * 对 [key] 运行一次 reconcile pass；返回逐条结算报告。
     */
    suspend fun reconcileOnce(key: RuntimeKey): ReconcileReport {
        val unresolved = ledger.unresolved(key.accountNs, key.region)
        // Nothing pending means no network call and an empty report.
        if (unresolved.isEmpty()) return ReconcileReport(key, emptyList())

        // REQUIREMENT: call ridestate only when an unresolved StartRide has a
        // deviceRef; other work can finish locally.
        // 需要时才调用 ridestate；无 deviceRef 的 StartRide 与 IotLock 均可本地收尾。
        val rows = if (unresolved.any { it.kind == SubmissionKind.StartRide && it.identity.deviceRef != null }) {
            // One ridestate fetch serves every StartRide entry in the pass. Its result may be an
            // Error value, which each entry reports separately.
            fetchRideState()
        } else {
            null
        }

        // Read once so every entry in this pass is checked against the same archive instant.
        val nowWall = clock.nowWallMs()
        val actions = unresolved.map { entry ->
            val resolved = when (entry.kind) {
                SubmissionKind.StartRide -> reconcileStartRide(key, entry, rows)
                SubmissionKind.PowerBankBorrow -> reconcilePowerBank(entry)
                // IoT lock entries are not reconciled here.
                SubmissionKind.IotLock -> ReconcileAction.Skipped(SkipReason.UnsupportedKind)
            }
            // Entries that were not resolved are archived once their archiveAt has passed.
            // 未 resolve 的条目在 archiveAt 到期后归档。
            val action = if (resolved !is ReconcileAction.Resolved &&
                entry.archiveAt <= nowWall
            ) {
                // Runs for any outcome except Resolved, including Claimed, Skipped and
                // ObservationFailed. An entry can be linked to a ride and archived in the same
                // pass.
                ledger.archive(entry.ledgerId)
                ReconcileAction.Archived
            } else {
                resolved
            }
            // One disposition per unresolved entry, in the order the ledger returned them.
            ReconcileDisposition(entry.ledgerId, entry.kind, action)
        }
        return ReconcileReport(key, actions)
    }

    /** 对单条 StartRide 条目执行身份 claim，必要时写入 authority。 */
    private suspend fun reconcileStartRide(
        key: RuntimeKey,
        entry: SharedSubmissionEntry,
        fetched: RideListResult?,
    ): ReconcileAction {
        if (entry.identity.deviceRef == null) return ReconcileAction.Skipped(SkipReason.NoDeviceRef)
        // Null here means ridestate was not fetched. reconcileOnce fetches whenever any StartRide
        // entry has a deviceRef, so an entry that passed the check above normally finds rows.
        val observed = fetched
            ?: return ReconcileAction.ObservationFailed("ridestate not fetched")
        val rows = when (observed) {
            is RideListResult.Error -> return ReconcileAction.ObservationFailed(observed.reason)
            RideListResult.Empty -> return ReconcileAction.NoRowYet
            is RideListResult.Rows -> observed.rows
            else -> return ReconcileAction.ObservationFailed("unknown ride list result")
        }

        // Barrier 0 lets the claim consider every fetched row. The envelope tags these rows as
        // reconciler observations at sequence 1.
        val claim = SharedIdentityClaim.claim(
            identity = entry.identity,
            barrier = ObservationSeq(0),
            env = ObservationEnvelope(
                key = key,
                stream = StreamId.Ride,
                requestSeq = ObservationSeq(RECONCILE_SEQ),
                issuedAtMono = clock.nowMs(),
                source = ObservationSource.Reconciler,
            ),
            rows = rows,
        )
        return when (claim) {
            // No matching row leaves the entry unresolved, so a later pass can retry it.
            IdentityClaimResult.None -> ReconcileAction.NoRowYet
            is IdentityClaimResult.Ambiguous -> ReconcileAction.Ambiguous(claim.rideIds)
            is IdentityClaimResult.Unique -> resolveClaimed(entry, claim, rows)
        }
    }

    /**
     * A usable claim links the row; a mapped rideStatus also resolves the
     * authority. If no status maps, the entry is returned as claimed.
     * 可用 claim 关联 row；rideStatus 可映射时同时写入 authority，否则返回 Claimed。
     */
    private suspend fun resolveClaimed(
        entry: SharedSubmissionEntry,
        claim: IdentityClaimResult.Unique,
        rows: List<BikeRideSession>,
    ): ReconcileAction {
        if (claim.lockRefMismatch) {
            // claim 已按身份成立，lockRef 差异仅记录，不阻塞。
            Timber.w("reconcile: %s claims %s with a lockRef mismatch", entry.ledgerId, claim.rideId)
        }
        // 标记关联。
        ledger.claimed(entry.ledgerId, claim.rideId)
        // The ride is looked up again in the fetched rows to read its status. A missing row or an
        // unmapped status yields Claimed with no terminal, and the entry stays unresolved.
        val ended = rows.firstOrNull { it.rideId == claim.rideId.value }
        val mapped = ended?.let { terminalOf(it.rideStatus) }
            ?: return ReconcileAction.Claimed(claim.rideId)
        // Written after claimed(), so a resolved entry has already been linked to its rideId.
        ledger.resolve(entry.ledgerId, LedgerAuthority.Authority(mapped))
        return ReconcileAction.Resolved(mapped)
    }

    /**
     * 将 rideStatus 映射为应写入的 authority；未知 status 返回 null。
     * rider `rideStatus` 取值：1 进行中 / 2 结束 / 3 失败 / 6 取消。
     */
    private fun terminalOf(rideStatus: String): LedgerTerminal? = when (rideStatus) {
        RIDE_ACTIVE -> LedgerTerminal.Active
        RIDE_ENDED -> LedgerTerminal.Ended
        RIDE_FAILED -> LedgerTerminal.Failed3
        RIDE_CANCELLED -> LedgerTerminal.Cancelled6
        else -> null
    }

    /**
     * ridestate query that surfaces failure as a distinct result.
     * ridestate 调用；`CancellationException` 仍上抛（structured concurrency）。
     */
    private suspend fun fetchRideState(): RideListResult {
        return try {
            ds.getRideState(lat = null, lon = null)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being reported as a fetch
            // error.
            throw e
        } catch (e: Throwable) {
            Timber.w(e, "reconcile: ridestate failed")
            // Only the exception class name is kept as the reason. The stack trace goes to the
            // log.
            RideListResult.Error(e.javaClass.simpleName)
        }
    }

    /**
     * Reconciles one `PowerBankBorrow` entry by querying `chargestate` with its
     * persisted `orderNo`. `status=1` (in-use) → [LedgerTerminal.Active];
     * `status=3` (ended) → [LedgerTerminal.Completed].
     * Anything else leaves the entry unresolved (`NoRowYet`); an entry with no
     * `orderNo` is skipped.
     * 借/还充电宝对账：用持久化 `orderNo` 查 chargestate，仅在 status 1/3 上解析
     * authority；其余 `NoRowYet` 留 unresolved；无 `orderNo` 的条目 `Skipped`。
     */
    private suspend fun reconcilePowerBank(entry: SharedSubmissionEntry): ReconcileAction {
        val orderNo = entry.orderNo
            ?: return ReconcileAction.Skipped(SkipReason.NoOrderNo)
        val fetched = try {
            ds.getChargeState(orderNo)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.w(e, "reconcile: chargestate failed")
            // A failed query affects only this entry. Other entries in the pass continue.
            return ReconcileAction.ObservationFailed(e.javaClass.simpleName)
        }
        val rows = when (fetched) {
            is ChargeStateResult.Error -> return ReconcileAction.ObservationFailed(fetched.reason)
            ChargeStateResult.Empty -> return ReconcileAction.NoRowYet
            is ChargeStateResult.Rows -> fetched.facts
        }
        // Only status 1 and 3 resolve the entry. Any other status, such as 2, leaves it unresolved
        // until a later pass or archiveAt.
        val terminal = when (rows.status) {
            PB_STATUS_IN_USE -> LedgerTerminal.Active
            PB_STATUS_ENDED -> LedgerTerminal.Completed
            else -> return ReconcileAction.NoRowYet
        }
        ledger.resolve(entry.ledgerId, LedgerAuthority.Authority(terminal))
        return ReconcileAction.Resolved(terminal)
    }

    private companion object {
        // Observation sequence of the envelope built for reconcile claims.
        const val RECONCILE_SEQ = 1L
        // 0 让 barrier 谓词跨整个观测集合。
        const val RECONCILE_BARRIER = 0L
        // rider `rideStatus` 取值。
        const val RIDE_ACTIVE = "1"
        const val RIDE_ENDED = "2"
        const val RIDE_FAILED = "3"
        const val RIDE_CANCELLED = "6"
        // chargestate `status` 取值：1 = 借用进行中 → Active；3 = 归还结束 → Completed。
        const val PB_STATUS_IN_USE = 1
        const val PB_STATUS_ENDED = 3
    }
}
