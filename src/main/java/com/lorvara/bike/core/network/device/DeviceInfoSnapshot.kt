/*
 * Captures the app version name and the OS release, manufacturer, model and build display string
 * as one comparable value; from reads them off the running device.
 */
package com.lorvara.bike.core.network.device

import android.content.Context
import android.os.Build

import com.lorvara.bike.core.utils.AppUtils

data class DeviceInfoSnapshot(
    val version: String,
    val osVersion: String,
    val manufacturer: String,
    val model: String,
    val buildId: String
) {
    /**
     * from turns every missing value into an empty string, so a missing field shows up here as
     * false.
     */
    fun isComplete(): Boolean {
        return version.isNotBlank() &&
            osVersion.isNotBlank() &&
            manufacturer.isNotBlank() &&
            model.isNotBlank() &&
            buildId.isNotBlank()
    }

    companion object {
        fun from(context: Context): DeviceInfoSnapshot {
            return DeviceInfoSnapshot(
                version = AppUtils.getPackageInfo(context)?.versionName.orEmpty(),
                osVersion = Build.VERSION.RELEASE.orEmpty(),
                manufacturer = Build.MANUFACTURER.orEmpty(),
                model = Build.MODEL.orEmpty(),
                buildId = Build.DISPLAY.orEmpty()
            )
        }
    }
}
