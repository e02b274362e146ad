/*
 * Returns the current user id as an Int when asked.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

interface SharedAccountUserIdSource {
    fun currentUserId(): Int
}
