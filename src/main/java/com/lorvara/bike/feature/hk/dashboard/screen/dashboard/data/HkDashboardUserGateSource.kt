/*
 * Decides eligibility for the bike map revamp entry. It reads the login flag and the stored user
 * JSON from shared preferences on every access, with no caching, and passes both to
 * HkBikeMapRevampEntryGate.isEligible. Unreadable values count as false.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.utils.constants.HkBikeMapRevampEntryGate
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Reads the signed-in state and the tester entitlement of the stored user from shared
 * preferences.
 */
@Singleton
class HkDashboardUserGateSource @Inject constructor(
    private val sharedPreferences: SharedPreferences,
) {
    val isBikeMapRevampEntryEligible: Boolean
        get() = HkBikeMapRevampEntryGate.isEligible(
            isLoggedIn = isLoggedIn,
            isTester = isTester,
        )

    private val isLoggedIn: Boolean
        get() = try {
            // The flag is stored as an int; only 1 means logged in, and a missing key reads as 0.
            sharedPreferences.getInt("com.lorvara.sharePrefs.userIsLogin", 0) == 1
        } catch (_: ClassCastException) {
            false
        }

    private val isTester: Boolean
        get() {
            if (!sharedPreferences.contains("com.lorvara.sharePrefs.user")) return false
            val jsonString = try {
                sharedPreferences.getString("com.lorvara.sharePrefs.user", "")
            } catch (_: ClassCastException) {
                // A value stored under this key as another type reads as not a tester.
                return false
            } ?: return false
            val user = try {
                Gson().fromJson(jsonString, User::class.java)
            } catch (_: JsonParseException) {
                null
            }
            // Unparsable JSON gives a null user, which counts as not a tester.
            return user != null && user.isTester_2
        }
}
