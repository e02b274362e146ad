/*
 * Turns a bike model string such as "V5.6" into a drawable resource id. versionPartOf parses the
 * major and minor numbers, and imageResFor picks an image from them; some minor versions of majors
 * 4 and 5 reuse older images.
 */
package com.lorvara.bike.feature.hk.bikemap.utils

import com.lorvara.assets.R

object BikeModelImageResolver {

    /**
     * Removes every "V" or "v", splits on dots and reads the trimmed part at index. A null, blank,
     * missing or non-numeric part gives 0, so "v4.3" yields 4 and 3, and "4" yields minor 0.
     */
    private fun versionPartOf(model: String?, index: Int): Int {
        if (model.isNullOrBlank()) return 0
        return model
            .replace("V", "")
            .replace("v", "")
            .split(".")
            .getOrNull(index)
            ?.trim()
            ?.toIntOrNull()
            ?: 0
    }

    fun majorVersionOf(model: String?): Int = versionPartOf(model, 0)

    fun minorVersionOf(model: String?): Int = versionPartOf(model, 1)

    fun imageResFor(model: String?): Int {
        val major = majorVersionOf(model)
        val minor = minorVersionOf(model)
        // Major 0, which comes from unparsable input, falls through to loco_bike_v5_6, as does any
        // unlisted major such as 7.
        return when (major) {
            1, 2 -> R.drawable.loco_bike_v1
            3 -> R.drawable.loco_bike_v3
            4 -> when (minor) {
                2 -> R.drawable.loco_bike_v1
                3 -> R.drawable.loco_bike_v3
                else -> R.drawable.loco_bike_v4
            }
            5 -> when (minor) {
                2 -> R.drawable.loco_bike_v1
                3 -> R.drawable.loco_bike_v3
                4 -> R.drawable.loco_bike_v4
                6 -> R.drawable.loco_bike_v5_6
                else -> R.drawable.loco_bike_v5
            }
            6 -> R.drawable.loco_bike_v6
            9 -> if (minor == 6) R.drawable.loco_bike_v9_6 else R.drawable.loco_bike_v9
            10 -> R.drawable.loco_bike_v10
            else -> R.drawable.loco_bike_v5_6
        }
    }
}
