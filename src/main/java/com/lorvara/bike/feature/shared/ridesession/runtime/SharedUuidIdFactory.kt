package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.model.ridesession.OperationId
import com.lorvara.bike.core.model.ridesession.StepId
import com.lorvara.bike.feature.shared.ridesession.domain.ids.SharedIdFactory
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/** Mints random operation ids via [UUID]; step ids wrap the given name. */
@Singleton
class SharedUuidIdFactory @Inject constructor() : SharedIdFactory {
    /**
     * Random, unordered ids; two calls practically never collide.
     */
    override fun newOperationId(): OperationId = OperationId(UUID.randomUUID().toString())
    /**
     * Not random: the same name always wraps the same string.
     */
    override fun stepId(name: String): StepId = StepId(name)
}
