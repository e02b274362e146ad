/*
 * Entry targets that HkMainAppServices intent readers return, with null meaning none.
 */
package com.lorvara.core.navigation

enum class HkMainEntryStep {
    DASHBOARD,
    MAP,
    HARBOUR_GO,
    NEWS,
    SCAN,
}
