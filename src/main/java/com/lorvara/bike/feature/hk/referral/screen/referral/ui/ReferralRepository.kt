/*
 * Fetches the invite code and its screen content from the remote data source and turns the outcome
 * into a Result for callers. A transport-level success still fails unless the body's status is 1
 * and its data is present. A NetworkState error also becomes a failure, and so does any thrown
 * exception after it is logged. Section entries arrive as loose JSON and are converted field by
 * field into ReferralSectionItem. Non-object entries are dropped, and fields that are missing or
 * not JSON primitives read as null.
 */
package com.lorvara.bike.feature.hk.referral.screen.referral.ui

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.feature.hk.referral.screen.referral.data.ReferralRemoteDataSource
import com.lorvara.bike.feature.hk.referral.screen.referral.ui.model.ReferralSectionItem
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

// ============================================================
// Repository — maps raw API response → UI data class
// ============================================================

@Singleton
class ReferralRepository
    @Inject
    constructor(
        private val dataSource: ReferralRemoteDataSource,
    ) {
        companion object {
            const val TAG = "ReferralRepository"
        }

        /**
         * Calls the API and maps the response into [ReferralInviteData].
         *
         * On a network or API error returns a failed [Result]; exceptions
         * are logged to Timber and returned as a failed [Result].
         */
        suspend fun getInviteCode(): Result<ReferralInviteData> =
            try {
                when (val state = dataSource.getInviteCode()) {
                    is NetworkState.Success -> {
                        val response = state.data
                        val model = response.data
                        if (response.status != 1 || model == null) {
                            // With status 0 and no msg, the error text becomes "Failed to load
                            // invite code (status=0)"; a status of 1 with null data also fails and
                            // reports status=1.
                            Result.failure(Exception(response.msg ?: "Failed to load invite code (status=${response.status})"))
                        } else {
                            Result.success(
                                ReferralInviteData(
                                    title = model.title,
                                    message = model.message,
                                    inviteCode = model.inviteCode,
                                    sections = mapSections(model.section),
                                ),
                            )
                        }
                    }
                    is NetworkState.Error -> {
                        // The failure carries only the message text of the error's response.
                        Result.failure(Exception(state.response.message()))
                    }
                }
            } catch (e: Exception) {
                Timber.tag(TAG).e(e, "Exception in getInviteCode")
                Result.failure(e)
            }

        /**
         * Maps the raw JsonElement list from the API into typed [ReferralSectionItem]s,
         * skipping entries that are not JSON objects.
         */
        private fun mapSections(raw: List<JsonElement>): List<ReferralSectionItem> =
            raw.mapNotNull { element ->
                if (!element.isJsonObject) return@mapNotNull null
                val obj = element.asJsonObject
                ReferralSectionItem(
                    icon = obj.stringOrNull("icon"),
                    header = obj.stringOrNull("header"),
                    body = obj.stringOrNull("body"),
                    subheader = obj.stringOrNull("subheader"),
                )
            }

        private fun JsonObject.stringOrNull(key: String): String? {
            // A missing key gives null; JSON null, arrays and objects are not primitives, so they
            // give null too.
            val el = this[key] ?: return null
            if (!el.isJsonPrimitive) return null
            // Numbers and booleans come back as their text, so "icon": 5 yields "5".
            return el.asString
        }
    }
