/*
 * Query port through which the reducer obtains protocol facts per profile and device variant, and
 * resolves a ride's profile, variant and session binding.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.reducer

import com.lorvara.bike.core.lock.session.SharedSessionBinding
import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.ridesession.CredentialRevision
import com.lorvara.bike.core.model.ridesession.ObservationSeq
import com.lorvara.bike.core.model.ridesession.ProfileId
import com.lorvara.bike.core.model.ridesession.ReportTiming
import com.lorvara.bike.core.model.ridesession.SharedDeviceVariant
import com.lorvara.bike.core.model.ridesession.SharedProtocolCapabilities

/**
 * 协议事实通道：reducer 经此按档位 / 设备形态查询协议事实。
 */
interface SharedProfileFacts {
    /**
     * Non-null, unlike the ride lookups below, so each profile passed here needs capabilities.
     */
    fun protocol(profile: ProfileId): SharedProtocolCapabilities
    /** 该档位与设备形态的回报时序 */
    fun reportTiming(profile: ProfileId, variant: SharedDeviceVariant): ReportTiming
    /** 某流程步骤的超时预算（毫秒）；null 表示无预算 */
    fun stepBudgetMs(profile: ProfileId, step: String): Long?
    fun openLockCmdBeforeAck(profile: ProfileId): String
    /**
     * Takes only the profile, so the close command cannot differ by device variant.
     */
    fun closeLockCmd(profile: ProfileId): String
    /**
     * Ride lookups are nullable; the binding query also takes the observation sequence it was
     * acquired from.
     */
    fun rideProfile(ride: BikeRideSession): ProfileId?
    fun rideVariant(ride: BikeRideSession): SharedDeviceVariant?
    fun rideBinding(ride: BikeRideSession, acquiredFrom: ObservationSeq): SharedSessionBinding?
    fun isPowerBankCode(code: String): Boolean    // 是否为换电码
    /**
     * 某 session 的凭证代次。
     */
    fun sessionCredentialRevision(session: String): CredentialRevision?
}
