/*
 * Models lock responses as a sealed hierarchy, so a `when` over `LockResponse` can be exhaustive
 * without an else branch. Every variant except the `AuthSuccess` singleton carries the bike
 * number.
 */
package com.lorvara.bike.core.lock.data.service

/**
 * Sealed class representing the different types of lock responses
 */
sealed class LockResponse {
    
    // Success responses
    object AuthSuccess : LockResponse()
    
    data class BatteryUpdate(
        val bikeNumber: String,
        val voltageH: Int,
        val voltageL: Int
    ) : LockResponse()
    
    data class OpenSuccess(
        val lockId: String,
        val bikeNumber: String,
        val lockCmd: String
    ) : LockResponse()
    
    data class CloseSuccess(
        val bikeNumber: String,
        val lockCmd: String
    ) : LockResponse()
    
    /**
     * The `state` value is a plain Int; no range is enforced here.
     */
    data class LightControlSuccess(
        val bikeNumber: String,
        val state: Int
    ) : LockResponse()
    
    // Error responses
    data class OpenFail(
        val lockId: String,
        val bikeNumber: String,
        val isBluetoothOnly: Boolean
    ) : LockResponse()
    
    /**
     * Unlike `CloseSuccess`, this variant carries no lock command.
     */
    data class CloseFail(
        val bikeNumber: String
    ) : LockResponse()
    
    // Status responses
    data class StatusOpen(
        val bikeNumber: String,
        val rideStatus: Int,
        val lockCmd: String
    ) : LockResponse()
    
    /**
     * Its fields match `StatusOpen`, so only the type tells the two apart; data-class equality
     * between them is always false, even with identical values.
     */
    data class StatusClose(
        val bikeNumber: String,
        val rideStatus: Int,
        val lockCmd: String
    ) : LockResponse()
    
    // Unknown/Other responses
    data class UnknownResponse(
        val lockId: String,
        val bikeNumber: String,
        val responseData: String
    ) : LockResponse()
}
