/*
 * Marks whether a single field's value is verified or unverified.
 */
package com.lorvara.bike.feature.shared.ridesession.data

/** Per-field availability. */
enum class Availability {
    Verified,
    Unverified,
}
