/*
 * Sealed base for accordion entries, each identified by a string id.
 */
package com.lorvara.bike.core.model

import java.io.Serializable

sealed class AccordionItem : Serializable {
    abstract val id: String
}
