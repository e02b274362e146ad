/*
 * Contract for reading the cached user as a status and clearing it.
 */
package com.lorvara.bike.core.config

import com.lorvara.bike.core.model.user.User

interface UserCacheStore {
    fun currentUser(): ConfigCacheStatus<User>

    fun clearUserCache()
}
