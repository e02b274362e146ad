package com.lorvara.bike.feature.shared.ridesession.domain.ids

/**
 * Mints the host-owned operation / step ids.
 */
interface SharedIdFactory {

    /** Fresh operation id for one session attempt. */
    fun newOperationId(): String

    /** Step id derived from [name]. */
    fun stepId(name: String): String
}
