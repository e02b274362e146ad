package com.lorvara.bike.navigation

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HkCheckoutRouteController @Inject constructor(
    private val prefs: HkCheckoutRoutePrefs,
    private val testerEligibility: HkCheckoutTesterEligibility
) {
    /**
     * Resolves the effective checkout route mode.
     *
     * Ineligible users always see the legacy route even if NEW_2026 was requested earlier.
     *
     * @return the effective HK checkout route mode
     */
    fun currentMode(): HkCheckoutRouteMode {
        return try {
            // Missing or unknown values fall back to LEGACY. Eligibility is rechecked on every
            // read, so losing it reverts the route without rewriting the stored value.
            when (prefs.getString(KEY_ROUTE_MODE)) {
                "NEW_2026" -> if (testerEligibility.isEligible()) {
                    HkCheckoutRouteMode.NEW_2026
                } else {
                    HkCheckoutRouteMode.LEGACY
                }
                "LEGACY" -> HkCheckoutRouteMode.LEGACY
                else -> HkCheckoutRouteMode.LEGACY
            }
        } catch (exception: Exception) {
            // Exceptions from prefs or the eligibility check also yield LEGACY.
            HkCheckoutRouteMode.LEGACY
        }
    }

    /**
     * Persists the requested checkout route mode.
     *
     * NEW_2026 requires current eligibility. LEGACY remains available for all users.
     *
     * @param mode requested route flavor
     * @return true only when the preference manager reports a committed write
     */
    fun setMode(mode: HkCheckoutRouteMode): Boolean {
        if (mode == HkCheckoutRouteMode.NEW_2026) {
            val eligible = try {
                testerEligibility.isEligible()
            } catch (exception: Exception) {
                false
            }
            // An eligibility check that throws counts as ineligible. LEGACY writes skip the check
            // entirely.
            if (!eligible) return false
        }
        return try {
            // Stored as the enum name, which currentMode compares against, so renaming a constant
            // orphans saved values.
            prefs.putStringCommit(KEY_ROUTE_MODE, mode.name)
        } catch (exception: Exception) {
            false
        }
    }

    companion object {
        private const val KEY_ROUTE_MODE = "hk_checkout_route_mode"
    }
}
