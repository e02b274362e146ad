package com.lorvara.bike.navigation

import com.google.gson.Gson
import com.lorvara.bike.core.model.UserModel
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Eligibility check for the HK checkout pilot selector.
 *
 * Eligible iff:
 * - The app's own login flag is set (`userIsLogin == 1`), AND
 * - The cached [UserModel] reports `isTester() == 1`.
 *
 * Both sources are read through the [HkCheckoutRoutePrefs] interface; any failure
 * counts as not eligible.
 */
@Singleton
class HkCheckoutTesterEligibility @Inject constructor(
    private val prefs: HkCheckoutRoutePrefs
) {

    private val gson = Gson()

    fun isEligible(): Boolean {
        return try {
            // Login must be exactly 1; a missing key defaults to 0 and fails.
            val isLogin = prefs.getInt("com.lorvara.sharePrefs.userIsLogin", 0)
            if (isLogin != 1) return false

            val userJson = prefs.getString("com.lorvara.sharePrefs.user") ?: return false
            // Blank JSON is rejected before parsing, because Gson returns null for empty input.
            if (userJson.isBlank()) return false

            // Malformed JSON throws here and is caught below as not eligible.
            val user = gson.fromJson(userJson, UserModel::class.java) ?: return false
            user.isTester == 1
        } catch (_: Exception) {
            false
        }
    }
}
