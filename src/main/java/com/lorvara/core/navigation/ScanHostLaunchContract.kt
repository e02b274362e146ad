/*
 * Holds the launch extra keys a scan host reads and the purpose strings it accepts.
 * parseLaunchPurpose turns an extra's string back into a LaunchPurpose, and any unknown or null
 * string becomes UNKNOWN instead of failing.
 */
package com.lorvara.core.navigation

object ScanHostLaunchContract {
    const val EXTRA_LAUNCH_PURPOSE = "com.lorvara.scan.launch_purpose"
    const val EXTRA_SOURCE_NAME = "com.lorvara.scan.source_name"

    const val PURPOSE_SHARED_RESULT = "shared_result"
    const val PURPOSE_VN_RENTAL_ENTRY = "vn_rental_entry"
    const val PURPOSE_VN_RENTAL_CODE_ONLY = "vn_rental_code_only"
    const val PURPOSE_HK_RENTAL_ENTRY = "hk_rental_entry"

    enum class LaunchPurpose {
        SHARED_RESULT,
        VN_RENTAL_ENTRY,
        VN_RENTAL_CODE_ONLY,
        HK_RENTAL_ENTRY,
        UNKNOWN
    }

    /**
     * Matching is exact, so "hk_rental_entry" gives HK_RENTAL_ENTRY, while "HK_RENTAL_ENTRY" or a
     * typo gives UNKNOWN.
     */
    fun parseLaunchPurpose(value: String?): LaunchPurpose = when (value) {
        PURPOSE_SHARED_RESULT -> LaunchPurpose.SHARED_RESULT
        PURPOSE_VN_RENTAL_ENTRY -> LaunchPurpose.VN_RENTAL_ENTRY
        PURPOSE_VN_RENTAL_CODE_ONLY -> LaunchPurpose.VN_RENTAL_CODE_ONLY
        PURPOSE_HK_RENTAL_ENTRY -> LaunchPurpose.HK_RENTAL_ENTRY
        else -> LaunchPurpose.UNKNOWN
    }
}
