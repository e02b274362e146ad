/*
 * Lists the four outcomes of an admin bike lookup as a sealed interface, so a when over it must
 * handle each case.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.adminscan.ui

import com.lorvara.bike.core.model.bikingsession.BikeInfoModel

/**
 * Outcome of an admin bike lookup (`postFetchBikeInfoByAdmin`).
 */
sealed interface HkAdminBikeLookup {
    data class Found(
        val detail: BikeInfoModel.BikeInfoDetail,
        val keyId: String,
    ) : HkAdminBikeLookup
    /**
     * message is null when the error body held no non-blank general errors or msg.
     */
    data class Rejected(val message: String?) : HkAdminBikeLookup
    data object Unauthorized : HkAdminBikeLookup
    data object Failed : HkAdminBikeLookup
}
