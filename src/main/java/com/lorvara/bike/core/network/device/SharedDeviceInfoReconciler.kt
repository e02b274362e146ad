package com.lorvara.bike.core.network.device

import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.utils.LocaleHelper

/**
 * Only null or empty counts as unset; a blank string is kept.
 */
internal fun shouldFillPreferredLanguage(serverValue: String?): Boolean {
    return serverValue.isNullOrEmpty()
}

internal fun resolveGatedCanonicalTag(
    regionCode: String?,
    rawLanguageTag: String?,
): String? {
    // Only HK and VN produce a tag; other or null regions return null.
    if (regionCode != "HK" && regionCode != "VN") {
        return null
    }

    val canonicalTag = LocaleHelper.canonicalizeLanguageTag(rawLanguageTag) ?: return null
    // The match ignores case, but the canonical form is returned, not the supported list's
    // spelling.
    return canonicalTag.takeIf { normalizedTag ->
        LocaleHelper.getSupportedLanguageTagsForRegion(regionCode).any { supportedTag ->
            supportedTag.equals(normalizedTag, ignoreCase = true)
        }
    }
}

internal fun shouldSync(user: User, current: DeviceInfoSnapshot): Boolean {
    return user.appVersion != current.version ||
        user.osVersion != current.osVersion ||
        user.deviceManufacturer != current.manufacturer ||
        user.deviceModel != current.model ||
        user.deviceBuildId != current.buildId
}

internal fun isSuccessfulUpdateResponse(response: ApiResponse<User>): Boolean {
    return response.data != null
}
