package com.lorvara.bike.core.config

import com.lorvara.bike.core.model.config.ActionMsgViewConfig
import com.lorvara.bike.core.model.config.AllowedFeatures
import com.lorvara.bike.core.model.config.NameActionViewConfig
import com.lorvara.bike.core.model.user.User
import java.util.Date

/**
 * Snapshot of all observable configuration fields.
 *
 * All values are [ConfigCacheStatus]:
 *   - Present(value) — cache has a value for this field
 *   - Absent — field is not in cache
 *   - Corrupt — cached value could not be read
 */
data class AppConfigSnapshot(
  val user: ConfigCacheStatus<User>,
  val allowedFeatures: ConfigCacheStatus<AllowedFeatures>,
  val rideStatus: ConfigCacheStatus<String>,
  val scanButton: ConfigCacheStatus<ActionMsgViewConfig>,
  val notifications: ConfigCacheStatus<List<ActionMsgViewConfig>>,
  val lastUserMessageAt: ConfigCacheStatus<Date>,
  val tabs: ConfigCacheStatus<List<NameActionViewConfig>>,
  val indexViewName: ConfigCacheStatus<String>,
  val useSmsLogin: ConfigCacheStatus<Boolean>,
)
