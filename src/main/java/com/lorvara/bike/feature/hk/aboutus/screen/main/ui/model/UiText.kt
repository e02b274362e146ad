package com.lorvara.bike.feature.hk.aboutus.screen.main.ui.model

/**
 * Text held as either a string resource ID or a literal string.
 */
sealed interface UiText {
    data class Resource(val resId: Int) : UiText
    data class Raw(val value: String) : UiText
}
