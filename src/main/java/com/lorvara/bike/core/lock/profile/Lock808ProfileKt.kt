@file:JvmName("Lock808ProfileKt")

package com.lorvara.bike.core.lock.profile

// Fixed api_lock_cmd values reported when no frame-derived command is available.
const val LOCK_BLE_V6_CLOSE_CMD = "a3a40903041501000000000000000000"
const val LOCK_BLE_V8_OPEN_CMD = "38lXGL3z4"
const val LOCK_DEFAULT_SUCCESS_CMD = "RfVrQuF1"
