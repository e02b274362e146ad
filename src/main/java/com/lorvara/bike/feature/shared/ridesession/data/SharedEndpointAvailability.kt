/*
 * Answers whether a shared ride endpoint, named by its path segment, is Verified or Unverified,
 * and gives the evidence behind that answer. A fixed table lists the segments marked Unverified
 * and is indexed into a map by segment. Any segment absent from the table is reported Verified
 * with no evidence. Callers that pass helmetUnlockSupported as true get a separate Verified fact
 * for unlockHelmet in place of its table entry.
 */
package com.lorvara.bike.feature.shared.ridesession.data

object SharedEndpointAvailability {
    /**
     * Every entry here is Unverified; the evidence strings are plain text returned by evidenceOf
     * and are not parsed anywhere in this object.
     */
    val table: List<SharedEndpointFact> = listOf(
        SharedEndpointFact(
            segment = "unlockHelmet",
            availability = Availability.Unverified,
            evidence = "grep -i unlockHelmet db950ce7 src/*.php -> 0 hits; no postUnlockHelmet handler.",
        ),
        SharedEndpointFact(
            segment = "lockHelmet",
            availability = Availability.Unverified,
            evidence = "grep -i lockHelmet db950ce7 src/*.php -> 0 hits; no postLockHelmet handler.",
        ),
        SharedEndpointFact(
            segment = "holdBikeRequest",
            availability = Availability.Unverified,
            evidence = "grep -i holdBikeRequest db950ce7 src/*.php -> 0 hits.",
        ),
        SharedEndpointFact(
            segment = "releaseBikeRequest",
            availability = Availability.Unverified,
            evidence = "grep -i releaseBikeRequest db950ce7 src/*.php -> 0 hits.",
        ),
        SharedEndpointFact(
            segment = "attemptEndRide",
            availability = Availability.Unverified,
            evidence = "grep -i attemptEndRide db950ce7 src/*.php -> 4 hits, all AttemptEndRideByOtherUser " +
                "(apiController.php:17165 private, :17208 postAttemptEndRideByOtherUser, :17211 " +
                "method=\"attemptEndRideByOtherUser\", :20413 caller). No postAttemptEndRide, so the Retrofit " +
                "path share/api_and/attemptEndRide resolves to nothing.",
        ),
        SharedEndpointFact(
            segment = "fetchBikeInfoByAdmin",
            availability = Availability.Unverified,
            evidence = "Handler exists but the verb does not match: apiController.php:17354 declares " +
                "postfetchBikeInfoByAdmin (method=\"fetchBikeInfoByAdmin\" :17357) while the Retrofit " +
                "declaration is @GET, which the router resolves to getFetchBikeInfoByAdmin -- undefined.",
        ),
        SharedEndpointFact(
            segment = "HoldCar",
            availability = Availability.Unverified,
            evidence = "apiController.php:18749 `*public function postHoldCar()` is inside a comment block " +
                "(:18752 `*   \$this->method=\"holdcar\";`; the block runs :18748-:18906). Only the private " +
                "helper exeHoldCar (:19025) survives, and nothing routes to it.",
        ),
        SharedEndpointFact(
            segment = "postConfirmQuestionnaire",
            availability = Availability.Unverified,
            evidence = "Handler exists (apiController.php:7807 postConfirmQuestionnaire, " +
                "method=\"confirmQuestionnaire\" :7810) but the router builds " +
                "\"post\" + ucfirst(\"postConfirmQuestionnaire\") = postPostConfirmQuestionnaire, which is " +
                "undefined. The reachable path would be share/api_and/ConfirmQuestionnaire.",
        ),
    )

    /**
     * associateBy keeps the last entry when two share a segment, so a duplicate segment added to
     * the table would hide the earlier one.
     */
    private val bySegment: Map<String, SharedEndpointFact> = table.associateBy { it.segment }

    /**
     * Absence from the lookup means Verified: of("lockHelmet") is Unverified, of("unlockHelmet",
     * true) is Verified through the override, and a segment not in the table is Verified.
     */
    fun of(segment: String, helmetUnlockSupported: Boolean = false): Availability =
        factOf(segment, helmetUnlockSupported)?.availability ?: Availability.Verified

    fun isVerified(segment: String, helmetUnlockSupported: Boolean = false): Boolean =
        of(segment, helmetUnlockSupported) == Availability.Verified

    /**
     * Returns null for segments absent from the table, even though of reports those as Verified.
     */
    fun evidenceOf(segment: String, helmetUnlockSupported: Boolean = false): String? =
        factOf(segment, helmetUnlockSupported)?.evidence

    private fun factOf(segment: String, helmetUnlockSupported: Boolean): SharedEndpointFact? {
        // The override applies only to the exact segment unlockHelmet and only when the flag is
        // set; every other segment ignores the flag.
        if (helmetUnlockSupported && segment == verifiedHelmetUnlock.segment) return verifiedHelmetUnlock
        return bySegment[segment]
    }

    /**
     * Stands in for the table's Unverified unlockHelmet entry when the caller's flag is set, and
     * its evidence is what evidenceOf returns in that case.
     */
    private val verifiedHelmetUnlock = SharedEndpointFact(
        segment = "unlockHelmet",
        availability = Availability.Verified,
        evidence = "VN origin/master src/Controller/apiController.php:19650 postUnlockHelmet; " +
            "key_id -> HELMET_UNLOCK. Enabled only by the regional policy.",
    )
}
