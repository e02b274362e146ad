package com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.model

/**
 * Failure categories of a shopping list load, each tagged with the session generation it belongs to.
 */
sealed class HkShoppingListFailure : Exception() {
    /**
     * Each case carries the generation of the load session that raised it, so failures from
     * different sessions stay distinct.
     */
    abstract val sessionGeneration: Long
    data class Network(override val sessionGeneration: Long) : HkShoppingListFailure()
    data class Unauthorized(override val sessionGeneration: Long) : HkShoppingListFailure()
    /**
     * Holds the HTTP status code; the generation is compared separately from the code.
     */
    data class Http(val code: Int, override val sessionGeneration: Long) : HkShoppingListFailure()
    data class Malformed(val reason: String, override val sessionGeneration: Long) : HkShoppingListFailure()
    data class ApiErrors(val apiMessage: String?, override val sessionGeneration: Long) : HkShoppingListFailure()
    data class Unexpected(val kind: String, override val sessionGeneration: Long) : HkShoppingListFailure()
}
