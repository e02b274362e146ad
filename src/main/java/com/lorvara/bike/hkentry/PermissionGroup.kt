package com.lorvara.bike.hkentry

/** The runtime permission groups the HK entry asks for. */
enum class PermissionGroup {
    LOCATION,
    BLUETOOTH,
}
