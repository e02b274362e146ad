/*
 * Keeps one JSON record per ledgerId in a private SharedPreferences file and moves each record
 * forward through ordered submission stages. The write paths (open, openSubmitted, and the stage
 * methods through mutate) run on the IO dispatcher inside a single Mutex. That makes each
 * read-check-write of a key atomic within this singleton; all and unresolved read without the
 * lock. Records pass through the all-nullable StoredEntry so that parse can drop a record missing
 * a required field without failing the whole read. Stages are ordered by rank, and Resolved and
 * Archived count as terminal.
 */
package com.lorvara.bike.feature.shared.ridesession.data

import android.content.Context
import com.google.gson.Gson
import com.lorvara.bike.core.model.ridesession.AccountNamespace
import com.lorvara.bike.core.model.ridesession.LedgerAuthority
import com.lorvara.bike.core.model.ridesession.LedgerId
import com.lorvara.bike.core.model.ridesession.OperationId
import com.lorvara.bike.core.model.ridesession.Region
import com.lorvara.bike.core.model.ridesession.ResolvedDevice
import com.lorvara.bike.core.model.ridesession.RideId
import com.lorvara.bike.core.model.ridesession.SharedSubmissionEntry
import com.lorvara.bike.core.model.ridesession.SubmissionIdentity
import com.lorvara.bike.core.model.ridesession.SubmissionKind
import com.lorvara.bike.core.model.ridesession.SubmissionStage
import com.lorvara.bike.feature.shared.ridesession.domain.clock.SharedClock
import com.lorvara.bike.feature.shared.ridesession.domain.identity.SharedPseudonym
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * 共享域提交台账：记录以 JSON 形式存于 SharedPreferences `shared_ride_ledger`，以 ledgerId 为键。
 *
 * - open / openSubmitted：新建记录（分别起于 PreSubmit / Submitted）。
 * - submitted / bound / claimed / resolve / archive：推进阶段，不允许回退。
 * - attachIdentity：只补身份字段，不改阶段；终态记录不写。
 * - unresolved：未到终态的记录。
 */
@Singleton
class SharedSubmissionLedgerImpl @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val clock: SharedClock,
) : SharedSubmissionLedger {

    private val gson = Gson()
    /**
     * Every use of prefs sits inside withContext(Dispatchers.IO), so the lazy first opening of the
     * file happens off the caller's thread.
     */
    private val prefs by lazy { context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE) }
    /**
     * Held by open, openSubmitted and mutate so that the existence check or read and the following
     * commit for a key cannot interleave with another writer.
     */
    private val lock = Mutex()

    override suspend fun open(entry: SharedSubmissionEntry) = withContext(Dispatchers.IO) {
        lock.withLock {
            val key = entry.ledgerId.value
            // A repeated open for the same ledgerId leaves the stored record untouched, so
            // re-running open cannot reset a record that has already advanced; the caller gets no
            // signal either way.
            if (prefs.contains(key)) {
                Timber.w("ledger.open: %s already present; kept", key)
                return@withLock
            }
            // A stage other than PreSubmit is only logged; the entry is still stored with the
            // stage it carries.
            if (entry.stage != SubmissionStage.PreSubmit) {
                Timber.w("ledger.open: %s opened at %s, expected PreSubmit", key, entry.stage)
            }
            // createdAtWall 沿用调用侧的值，lastObservedAt 取本地墙钟。
            store(key, entry.copy(lastObservedAt = clock.nowWallMs()))
        }
    }

    /**
     * The transform is the identity, so mutate only sets the stage and refreshes lastObservedAt; a
     * record already at Bound (rank 2) stays as is because Submitted has rank 1.
     */
    override suspend fun submitted(id: LedgerId) = mutate(id, "submitted", SubmissionStage.Submitted) { it }

    /**
     * 直接以 Submitted 阶段新建记录。已有同键记录或阶段不符时拒绝；写入失败时撤回该键并返回 false。
     */
    override suspend fun openSubmitted(entry: SharedSubmissionEntry): Boolean = withContext(Dispatchers.IO) {
        lock.withLock {
            val key = entry.ledgerId.value
            when {
                prefs.contains(key) -> {
                    Timber.w("ledger.openSubmitted: %s already present", key)
                    false
                }
                entry.stage != SubmissionStage.Submitted -> {
                    Timber.w("ledger.openSubmitted: %s at %s, expected Submitted", key, entry.stage)
                    false
                }
                else -> {
                    val stamped = entry.copy(lastObservedAt = clock.nowWallMs())
                    // Unlike store, this path checks the commit result and reports it to the
                    // caller.
                    val written = prefs.edit().putString(key, gson.toJson(stored(stamped))).commit()
                    if (!written) {
                        Timber.w("ledger.openSubmitted: commit failed for %s; withdrawn", key)
                        // Before returning false, it issues a remove for the key, so callers that
                        // get false treat the record as not opened.
                        prefs.edit().remove(key).commit()
                        false
                    } else {
                        true
                    }
                }
            }
        }
    }

    /**
     * Replaces deviceRef and lockRef with pseudonyms of the bike number and lock id; because equal
     * ranks pass, calling bound again on a Bound record refreshes the identity.
     */
    override suspend fun bound(id: LedgerId, device: ResolvedDevice) =
        mutate(id, "bound", SubmissionStage.Bound) { it.withIdentityOf(device) }

    /**
     * With a null target the stage is kept, and records at Resolved or Archived are refused before
     * the transform runs.
     */
    override suspend fun attachIdentity(id: LedgerId, device: ResolvedDevice) =
        mutate(id, "attachIdentity", null) { it.withIdentityOf(device) }

    override suspend fun claimed(id: LedgerId, rideId: RideId) =
        mutate(id, "claimed", SubmissionStage.Claimed) {
            val existing = it.rideId
            // A record that already holds a different rideId is left unchanged and its stage does
            // not advance; repeating the same rideId rewrites the record with a fresh
            // lastObservedAt.
            if (existing != null && existing != rideId) {
                Timber.w("ledger.claimed: %s already claims %s; %s ignored", id.value, existing.value, rideId.value)
                null
            } else {
                it.copy(rideId = rideId)
            }
        }

    /**
     * The authority is only logged through describe and is not part of the stored record.
     */
    override suspend fun resolve(id: LedgerId, authority: LedgerAuthority) =
        mutate(id, "resolve", SubmissionStage.Resolved) { entry ->
            Timber.i("ledger.resolve: %s by %s", id.value, authority.describe())
            entry
        }

    override suspend fun archive(id: LedgerId) = mutate(id, "archive", SubmissionStage.Archived) { it }

    /**
     * Filters the sorted list from all, so the result keeps ascending createdAtWall order.
     */
    override suspend fun unresolved(accountNs: AccountNamespace, region: Region): List<SharedSubmissionEntry> =
        all(accountNs, region).filter { it.stage !in TERMINAL }

    override suspend fun all(accountNs: AccountNamespace, region: Region): List<SharedSubmissionEntry> =
        withContext(Dispatchers.IO) {
            // Skips values that are not strings and records that parse rejects, then keeps only
            // the given account namespace and region.
            prefs.all.values
                .mapNotNull { (it as? String)?.let(::parse) }
                .filter { it.accountNs == accountNs && it.region == region }
                .sortedBy { it.createdAtWall }
        }

    // ── 内部 ──────────────────────────────────────────────────────────────────

    private fun SharedSubmissionEntry.withIdentityOf(device: ResolvedDevice) = copy(
        identity = identity.copy(
            deviceRef = SharedPseudonym.of(device.bikeNumber),
            lockRef = SharedPseudonym.of(device.lockId),
        ),
    )

    /**
     * 在单锁区段内完成读-改-写。target 不为 null 时不允许阶段回退；target 为 null 时保持原阶段，
     * 且不改写终态记录。transform 返回 null 表示不写入。
     */
    private suspend fun mutate(
        id: LedgerId,
        op: String,
        target: SubmissionStage?,
        transform: (SharedSubmissionEntry) -> SharedSubmissionEntry?,
    ): Unit = withContext(Dispatchers.IO) {
        // Example: claimed on a Resolved record compares rank 3 with 4, logs and keeps the record;
        // claimed on a Bound record passes, and the stored stage becomes Claimed.
        lock.withLock {
            val key = id.value
            val entry = prefs.getString(key, null)?.let(::parse)
            when {
                entry == null -> Timber.w("ledger.%s: no entry %s", op, key)
                // A target of equal rank passes this check, so repeating a stage call rewrites the
                // record.
                target != null && rank(target) < rank(entry.stage) ->
                    Timber.w("ledger.%s: %s -> %s moves backwards; kept", op, entry.stage, target)
                // Only identity-only calls reach this branch, because any non-null target is
                // handled by the rank check above.
                target == null && entry.stage in TERMINAL ->
                    Timber.w("ledger.%s: %s is %s; not written", op, key, entry.stage)
                else -> transform(entry)?.let { store(key, it.copy(
                    stage = target ?: it.stage,
                    lastObservedAt = clock.nowWallMs(),
                )) }
            }
        }
    }

    /**
     * The when is an expression over the enum, so a new SubmissionStage constant must get a rank
     * here before the code compiles.
     */
    private fun rank(stage: SubmissionStage): Int = when (stage) {
        SubmissionStage.PreSubmit -> 0
        SubmissionStage.Submitted -> 1
        SubmissionStage.Bound -> 2
        SubmissionStage.Claimed -> 3
        SubmissionStage.Resolved -> 4
        SubmissionStage.Archived -> 5
    }

    private fun store(key: String, entry: SharedSubmissionEntry) {
        // A failed commit is only logged; open and mutate return normally, so callers cannot tell
        // that the write was lost.
        if (!prefs.edit().putString(key, gson.toJson(stored(entry))).commit()) {
            Timber.w("ledger: commit failed for %s", key)
        }
    }

    // 无法解析或缺必填字段的记录逐条跳过。
    private fun parse(raw: String): SharedSubmissionEntry? {
        // A malformed string makes Gson throw, and a null result also ends in null. One bad record
        // is skipped instead of aborting all.
        val record = try {
            gson.fromJson(raw, StoredEntry::class.java)
        } catch (e: RuntimeException) {
            Timber.w(e, "ledger: unreadable record")
            null
        } ?: return null
        return record.toEntry()
    }

    /**
     * Enums are stored by name and value wrappers are unwrapped; toEntry matches names exactly, so
     * renaming an enum constant makes older records unreadable.
     */
    private fun stored(entry: SharedSubmissionEntry) = StoredEntry(
        ledgerId = entry.ledgerId.value,
        accountNs = entry.accountNs.value,
        region = entry.region.name,
        opId = entry.opId.value,
        kind = entry.kind.name,
        stage = entry.stage.name,
        scanRef = entry.identity.scanRef,
        deviceRef = entry.identity.deviceRef,
        lockRef = entry.identity.lockRef,
        knownRideIds = entry.identity.knownRideIdsAtSubmit.map { it.value },
        rideId = entry.rideId?.value,
        orderNo = entry.orderNo,
        submittedAtServer = entry.submittedAtServer,
        createdAtWall = entry.createdAtWall,
        lastObservedAt = entry.lastObservedAt,
        archiveAt = entry.archiveAt,
    )

    /**
     * Every field is nullable with a default, so JSON lacking any key still deserializes and
     * toEntry alone decides which fields are required.
     */
    private data class StoredEntry(
        val ledgerId: String? = null,
        val accountNs: String? = null,
        val region: String? = null,
        val opId: String? = null,
        val kind: String? = null,
        val stage: String? = null,
        val scanRef: String? = null,
        val deviceRef: String? = null,
        val lockRef: String? = null,
        val knownRideIds: List<String>? = null,
        val rideId: String? = null,
        val orderNo: String? = null,
        val submittedAtServer: Long? = null,
        val createdAtWall: Long? = null,
        val lastObservedAt: Long? = null,
        val archiveAt: Long? = null,
    ) {
        fun toEntry(): SharedSubmissionEntry? {
            fun warnField(missing: String): SharedSubmissionEntry? {
                Timber.w("ledger: record without %s; skipped", missing)
                return null
            }
            // Required fields are ledgerId, accountNs, region, opId, kind, stage and
            // createdAtWall. An enum name with no matching constant counts as missing, and the
            // remaining fields may be absent.
            val rawLedgerId = ledgerId ?: return warnField("ledgerId")
            val rawAccountNs = accountNs ?: return warnField("accountNs")
            val parsedRegion = region?.let { r -> Region.entries.firstOrNull { it.name == r } }
                ?: return warnField("region")
            val rawOpId = opId ?: return warnField("opId")
            val parsedKind = kind?.let { k -> SubmissionKind.entries.firstOrNull { it.name == k } }
                ?: return warnField("kind")
            val parsedStage = stage?.let { s -> SubmissionStage.entries.firstOrNull { it.name == s } }
                ?: return warnField("stage")
            // Example: a record with createdAtWall 1_000 and no maintenance fields gets
            // lastObservedAt 1_000 and archiveAt 604_801_000.
            val createdAt = createdAtWall ?: return warnField("createdAtWall")
            return SharedSubmissionEntry(
                ledgerId = LedgerId(rawLedgerId),
                accountNs = AccountNamespace(rawAccountNs),
                region = parsedRegion,
                opId = OperationId(rawOpId),
                kind = parsedKind,
                stage = parsedStage,
                identity = SubmissionIdentity(
                    scanRef = scanRef,
                    deviceRef = deviceRef,
                    lockRef = lockRef,
                    knownRideIdsAtSubmit = knownRideIds.orEmpty().map(::RideId).toSet(),
                ),
                rideId = rideId?.let(::RideId),
                orderNo = orderNo,
                submittedAtServer = submittedAtServer,
                createdAtWall = createdAt,
                // 缺维护字段时按 createdAt 推算。
                lastObservedAt = lastObservedAt ?: createdAt,
                archiveAt = archiveAt ?: (createdAt + ARCHIVE_AFTER_MS),
            )
        }
    }

    /**
     * Builds a short label for the resolve log line only; it has no effect on stored data.
     */
    private fun LedgerAuthority.describe(): String = when (this) {
        is LedgerAuthority.Authority -> "Authority(${terminal.name})"
        is LedgerAuthority.ProvenNotExecuted -> "ProvenNotExecuted(${reason.name})"
        is LedgerAuthority.SupportClosure -> "SupportClosure"
    }

    private companion object {
        /**
         * Seven days in milliseconds; used only when a stored record lacks archiveAt.
         */
        const val ARCHIVE_AFTER_MS = 604_800_000L
        const val FILE_NAME = "shared_ride_ledger"
        /**
         * Used by unresolved to drop finished records and by mutate to refuse identity-only writes
         * on them.
         */
        val TERMINAL = setOf(SubmissionStage.Resolved, SubmissionStage.Archived)
    }
}
