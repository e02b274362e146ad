/*
 * Models the scan entry flow as a sealed set of states, so a when expression over them must cover
 * every state. Most states carry the scanned bike code and its source forward, and isRepeatUse
 * rides along through the rental, multi-ride and Bluetooth permission steps. Error is the only
 * state with defaults, all optional apart from recoverable.
 */
package com.lorvara.bike.feature.scan.ui

import com.lorvara.bike.feature.vn.powerbank.domain.state.VnPowerBankErrorReason

/**
 * States of the scan entry flow, exposed as a single union so the screen
 * renders off one stream.
 */
public sealed interface ScanEntryState {

  public data object Idle : ScanEntryState

  public data object Scanning : ScanEntryState

  public data class Classifying(val rawCode: String, val source: String) : ScanEntryState

  public data class NavigatingToBikeMap(val result: EntryResult) : ScanEntryState

  /**
   * qrCodeId is nullable, so a power bank start may have only the QR code.
   */
  public data class StartingPowerBank(
    val qrCode: String,
    val qrCodeId: String?,
    val source: String,
  ) : ScanEntryState

  public data class CheckingRepeatUse(val bikeCode: String, val source: String) : ScanEntryState

  /**
   * Only this confirmation state carries a workflowId, bikeNumber and lockVersion besides the code
   * and source.
   */
  public data class AwaitingStartRideConfirm(
    val workflowId: String,
    val bikeCode: String,
    val source: String,
    val bikeNumber: String,
    val lockVersion: Int,
  ) : ScanEntryState

  public data class AwaitingRepeatUseConfirm(val bikeCode: String, val source: String) :
    ScanEntryState

  public data class AwaitingBikeRentalConfirm(
    val bikeCode: String,
    val source: String,
    val isRepeatUse: Boolean,
  ) : ScanEntryState

  public data class CheckingMultiRide(
    val bikeCode: String,
    val source: String,
    val isRepeatUse: Boolean,
  ) : ScanEntryState

  public data class AwaitingMultiRideConfirm(
    val bikeCode: String,
    val source: String,
    val isRepeatUse: Boolean,
  ) : ScanEntryState

  public data class AwaitingBleRuntimePermission(
    val bikeCode: String,
    val source: String,
    val isRepeatUse: Boolean,
  ) : ScanEntryState

  public data class StartingBike(val bikeCode: String, val source: String) : ScanEntryState

  public data class AwaitingUnlockSuccess(val bikeCode: String, val source: String) :
    ScanEntryState

  /**
   * All four details default to null, so an Error may carry none of them; recoverable has no
   * default and must always be given.
   */
  public data class Error(
    val message: String? = null,
    val messageRes: Int? = null,
    val backendMsg: String? = null,
    val recoverable: Boolean,
    val powerBankErrorReason: VnPowerBankErrorReason? = null,
  ) : ScanEntryState

  public data object Cancelled : ScanEntryState
}
