/*
 * Identifies the session a push was captured for, by user and generation.
 */
package com.lorvara.bike.feature.hk.zendeskmessaging

data class HkZendeskPushSession(val userId: String, val generation: Long)
