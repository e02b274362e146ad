/*
 * Maps a battery percentage to one of four icons with cut-offs at 25, 50 and 75, so 60 gives
 * ic_battery_75.
 */
package com.lorvara.bike.core.utils

import androidx.annotation.DrawableRes
import com.lorvara.assets.R

object SharedBatteryIcon {
    @DrawableRes
    fun drawableFor(power: Int): Int = when {
        power <= 25 -> R.drawable.ic_battery_25
        power <= 50 -> R.drawable.ic_battery_half
        power <= 75 -> R.drawable.ic_battery_75
        else -> R.drawable.ic_battery_full
    }
}
