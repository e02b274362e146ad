package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.model.ridesession.OperationId

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

// Registry of per-operation supervisor Jobs, each a child of the runtime Job.
// reconcile() cancels the Job of every operation missing from the live set and creates one
// for each new live operation; scopeOf(opId) gives a scope on that operation's Job and the dispatcher.
class SharedOperationRuntime(private val runtimeJob: Job, private val dispatcher: CoroutineDispatcher) {
    private val lock = Any()
    private val jobs = mutableMapOf<OperationId, Job>()

    fun reconcile(live: Set<OperationId>) {
        val toCancel = synchronized(lock) {
            val revoked = jobs.keys.filter { it !in live }.mapNotNull { jobs.remove(it) }
            // Existing Jobs are kept, so repeating the same live set changes nothing.
            live.forEach { id -> if (jobs[id] == null) jobs[id] = SupervisorJob(runtimeJob) }
            revoked
        }
        // Jobs are cancelled outside the lock so cancellation handlers never run while other
        // callers wait on it.
        toCancel.forEach { it.cancel() }
    }

    fun scopeOf(opId: OperationId): CoroutineScope? {
        // Null for an operation never reconciled or already revoked; scopes from repeated calls
        // share one Job.
        val job = synchronized(lock) { jobs[opId] } ?: return null
        return CoroutineScope(job + dispatcher)
    }

    fun revokeAll() {
        val toCancel = synchronized(lock) {
            val all = jobs.values.toList()
            jobs.clear()
            all
        }
        toCancel.forEach { it.cancel() }
    }
}
