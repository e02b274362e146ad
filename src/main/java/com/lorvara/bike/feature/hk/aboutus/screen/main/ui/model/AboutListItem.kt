/*
 * Row models for the About list, each exposing an AboutRowKey for use as a stable list key.
 * ValueRow shows a text value with an optional action, and NavigationRow always carries one.
 */
package com.lorvara.bike.feature.hk.aboutus.screen.main.ui.model

import androidx.annotation.StringRes

sealed interface AboutListItem {

    val key: AboutRowKey

    data class ValueRow(
        override val key: AboutRowKey,
        @param:StringRes val labelRes: Int,
        val value: UiText,
        val action: AboutAction?
    ) : AboutListItem

    data class NavigationRow(
        override val key: AboutRowKey,
        @param:StringRes val labelRes: Int,
        val action: AboutAction
    ) : AboutListItem

    data object Divider : AboutListItem {
        override val key: AboutRowKey = AboutRowKey.DIVIDER
    }
}
