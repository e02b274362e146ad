/*
 * Maps lowercase wire strings from message data onto icon categories.
 */
package com.lorvara.bike.core.model.messagelist

enum class MessageIconType(val value: String) {
    CS("cs"),
    LOCK("lock"),
    PARK("park"),
    PAYMENT("payment"),
    PROMOTE("promote"),
    RETURN("return"),
    SYSTEM("system");

    companion object {
        /**
         * Null or unrecognised strings, including case mismatches, fall back to SYSTEM.
         */
        fun fromValue(value: String?): MessageIconType =
            entries.find { it.value == value } ?: SYSTEM
    }
}
