/*
 * Names the three entry points through which push navigation can arrive.
 */
package com.lorvara.bike.navigation.push

enum class PushEntrySource {
    NOTIFICATION_ROUTER,
    APP_NAVIGATOR,
    LEGACY_SPLASH,
}
