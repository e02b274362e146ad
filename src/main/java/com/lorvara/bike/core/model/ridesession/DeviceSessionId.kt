package com.lorvara.bike.core.model.ridesession

/** A device operation id (unlock / status-open / lock-close opid). */
@JvmInline
value class DeviceSessionId(val value: String)
