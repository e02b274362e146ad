/*
 * Reasons a bike flow can fail, each a singleton object compared by identity. The UI message
 * resolver turns them into text, and NetworkCheckoutFailed alone gets a settlement retry prompt.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui.flow

sealed class BikeFlowErrorReason {
    object NetworkCheckoutFailed : BikeFlowErrorReason()
    object ReopenLockFailed : BikeFlowErrorReason()
    object IncompleteLockData : BikeFlowErrorReason()
    object UnsupportedLock : BikeFlowErrorReason()
    object BleConnectFailed : BikeFlowErrorReason()
    object BleAuthFailed : BikeFlowErrorReason()
    object StartRideHardwareFailed : BikeFlowErrorReason()
    object EndBillFailed : BikeFlowErrorReason()
    object TempLockFailed : BikeFlowErrorReason()
    object FlowException : BikeFlowErrorReason()
}
