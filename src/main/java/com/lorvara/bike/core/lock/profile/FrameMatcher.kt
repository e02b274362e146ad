/*
 * A predicate over incoming BLE frames that callers can also write as a lambda.
 */
package com.lorvara.bike.core.lock.profile

import com.lorvara.bike.core.ble.transport.SharedBleFrame

fun interface FrameMatcher {
    fun matches(frame: SharedBleFrame): Boolean
}
