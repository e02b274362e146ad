/*
 * Payload of the ApiResponse returned by lockBike: outcome, lock time and message.
 */
package com.lorvara.bike.core.network.service

data class LockResponse(
    val success: Boolean,
    val lockTime: Long,
    val message: String
)
