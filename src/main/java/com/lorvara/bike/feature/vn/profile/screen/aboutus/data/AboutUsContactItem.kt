/*
 * Pairs a contact row's label with an optional action, which defaults to null.
 */
package com.lorvara.bike.feature.vn.profile.screen.aboutus.data

data class AboutUsContactItem(
    val label: String,
    val action: AboutUsAction? = null,
)
