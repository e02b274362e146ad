/*
 * Actions the About Us screen hands to its host, each carrying the URL, address or phone number it
 * needs.
 */
package com.lorvara.bike.feature.hk.aboutus.screen.main.ui.model

sealed interface AboutUsEvent {
    data class OpenExternalUrl(val url: String) : AboutUsEvent
    data class ComposeEmail(val address: String) : AboutUsEvent
    data class Dial(val phone: String) : AboutUsEvent
    data class OpenWebView(val titleRes: Int, val url: String) : AboutUsEvent
}
