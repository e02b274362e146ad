/*
 * Possible outcomes of handling an action: do nothing, report it unavailable, open the guide or
 * FAQ, or navigate to a Destination.
 */
package com.lorvara.bike.feature.hk.more.screen.more.ui.model

import com.lorvara.core.navigation.Destination

sealed interface MoreActionResult {
    data object Ignored : MoreActionResult
    data object Unavailable : MoreActionResult
    data object OpenUserGuide : MoreActionResult
    data object OpenFaq : MoreActionResult
    data class Navigate(val destination: Destination) : MoreActionResult
}
