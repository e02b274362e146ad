package com.lorvara.bike.feature.shared.ridesession.domain.state

import com.lorvara.bike.core.model.ridesession.OperationId

/**
 * The start prompt for the operation [opId] and its [target].
 */
data class SharedStartPrompt(
    val opId: OperationId,
    val target: String,
)
