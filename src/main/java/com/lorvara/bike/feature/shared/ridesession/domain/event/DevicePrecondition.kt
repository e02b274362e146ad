package com.lorvara.bike.feature.shared.ridesession.domain.event

/** Device-side preconditions that were not met. */
enum class DevicePrecondition { BluetoothOff, PermissionMissing, LocationOff }
