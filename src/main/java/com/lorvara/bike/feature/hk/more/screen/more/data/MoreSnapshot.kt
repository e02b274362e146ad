/*
 * One read of the More screen's stored data; each field is null when its preference is missing or
 * unreadable.
 */
package com.lorvara.bike.feature.hk.more.screen.more.data

import com.lorvara.bike.core.model.config.AllowedFeatures
import com.lorvara.bike.core.model.user.User
import java.util.Date

data class MoreSnapshot(
    val user: User?,
    val allowedFeatures: AllowedFeatures?,
    val lastUserMessageAt: Date?,
    val lastViewedUserMessageAt: Date?,
)
