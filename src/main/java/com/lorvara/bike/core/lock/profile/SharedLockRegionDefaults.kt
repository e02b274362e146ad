/*
 * Pairs each Region with the dialect and report timing table used for shared locks.
 */
package com.lorvara.bike.core.lock.profile

import com.lorvara.bike.core.model.ridesession.InnoiotDialect
import com.lorvara.bike.core.model.ridesession.Region

data class SharedLockRegionDefaults(
    val dialect: InnoiotDialect,
    val timing: ReportTimingTable,
) {
    companion object {
        /**
         * Exhaustive when without else: a new Region value won't compile until it gets a mapping
         * here.
         */
        fun of(region: Region): SharedLockRegionDefaults = when (region) {
            Region.HK -> SharedLockRegionDefaults(InnoiotDialect.HK_LEGACY, ReportTimingTable.HK)
            Region.VN -> SharedLockRegionDefaults(InnoiotDialect.VN_CORE, ReportTimingTable.VN)
        }
    }
}
