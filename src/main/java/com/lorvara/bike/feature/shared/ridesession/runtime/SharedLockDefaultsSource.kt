/*
 * Maps each region to its lock protocol defaults.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.model.ridesession.Region

/**
 * 锁协议默认的来源，按 region 取值。
 */
fun interface SharedLockDefaultsSource {
    /**
     * Non-null result, so every region must yield defaults.
     */
    fun of(region: Region): SharedLockDefaults
}
