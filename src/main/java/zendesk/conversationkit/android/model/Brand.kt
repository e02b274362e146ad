/*
 * Holds whether brand filtering is enabled and an optional brand id.
 */
package zendesk.conversationkit.android.model

data class Brand(
    val isBrandFilteringEnabled: Boolean = false,
    val brandId: Long? = null,
)
