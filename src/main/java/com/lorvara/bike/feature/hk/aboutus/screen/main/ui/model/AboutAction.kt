/*
 * Closed set of tap actions a row can carry; AboutUsViewModel.onAction maps each to an event.
 */
package com.lorvara.bike.feature.hk.aboutus.screen.main.ui.model

sealed interface AboutAction {

    data class OpenWebPage(val page: WebPage) : AboutAction

    data class OpenExternalUrl(val url: String) : AboutAction

    data class ComposeEmail(val address: String) : AboutAction

    data class Dial(val phone: String) : AboutAction
}
