/*
 * Lists the four kinds of action an About Us entry can carry, each holding its own target data;
 * being sealed, a `when` over it can be exhaustive.
 */
package com.lorvara.bike.feature.vn.profile.screen.aboutus.data

sealed interface AboutUsAction {
    data class OpenWebView(val title: String, val url: String) : AboutUsAction
    data class ComposeEmail(val address: String) : AboutUsAction
    data class Dial(val phone: String) : AboutUsAction
    data class OpenExternalUrl(val url: String) : AboutUsAction
}
