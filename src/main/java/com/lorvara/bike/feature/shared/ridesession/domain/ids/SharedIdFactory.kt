package com.lorvara.bike.feature.shared.ridesession.domain.ids

import com.lorvara.bike.core.model.ridesession.OperationId
import com.lorvara.bike.core.model.ridesession.StepId

/**
 * Mints the host-owned operation / step ids.
 */
interface SharedIdFactory {

    /** Fresh operation id for one session attempt. */
    fun newOperationId(): OperationId

    /** Step id derived from [name]. */
    fun stepId(name: String): StepId
}
