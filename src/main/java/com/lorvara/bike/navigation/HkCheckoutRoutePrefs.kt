package com.lorvara.bike.navigation

/**
 * Minimal SharedPreferences contract for checkout route state (pilot mode + tester eligibility).
 *
 * Callers depend on this interface instead of `android.content.SharedPreferences` directly.
 * Implemented by `HkCheckoutRoutePrefsImpl` and consumed by `HkCheckoutTesterEligibility`.
 */
interface HkCheckoutRoutePrefs {
    /**
     * Read an int preference, returning [defaultValue] if the key is absent.
     */
    fun getInt(key: String, defaultValue: Int): Int

    /**
     * Read a string preference, returning null if the key is absent.
     */
    fun getString(key: String): String?

    /**
     * Synchronously write a string preference and return the commit result.
     */
    fun putStringCommit(key: String, value: String): Boolean
}
