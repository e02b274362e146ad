/*
 * Defines what each operation card exposes, with stage lookup by name.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.process

import com.lorvara.bike.core.model.ridesession.OperationKind
import com.lorvara.bike.core.model.ridesession.Transport

/** A declarative operation module. */
interface SharedProcessCard {
    val kind: OperationKind
    val steps: List<SharedStepPlan>
    val irreversiblePoint: String
    fun requiredEvidence(transport: Transport, isEbike: Boolean): Set<EvidenceSlot>

    /**
     * Takes the first stage with a matching name. If none matches, it throws IllegalStateException
     * naming the kind.
     */
    fun step(name: String): SharedStepPlan =
        steps.firstOrNull { it.name == name }
            ?: error("${kind.name} has no step '$name'")

    fun deadlineOf(name: String): Long? = step(name).deadlineMs
}
