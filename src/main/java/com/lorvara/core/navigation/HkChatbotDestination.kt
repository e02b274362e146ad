/*
 * Turns a three-state flag into one of two chat destinations, with null giving no destination.
 */
package com.lorvara.core.navigation

import kotlin.jvm.JvmStatic

object HkChatbotDestination {
    @JvmStatic
    fun resolve(flag: Boolean?): Destination? = when (flag) {
        true -> Destination.LocoDeskChat
        false -> Destination.ZendeskMessaging
        null -> null
    }
}
