/*
 * Immutable data record of a parking intent; serverReceipt and helmetLocked may be null.
 */
package com.lorvara.bike.core.model.ridesession

data class SharedParkingIntentReceipt(
    val listId: String,
    val keyId: String,
    val isReturn: Boolean,
    val issuedAt: Long,
    val serverReceipt: String?,
    val helmetLocked: Boolean? = null
)
