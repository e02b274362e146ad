/*
 * One utility row: its action, label, icon key and navigation marker.
 */
package com.lorvara.bike.feature.vn.profile.screen.profile.data

data class ProfileUtilityItem(
    val action: ProfileUtilityAction,
    val label: String,
    val iconKey: String,
    val isNavigation: Boolean
)
