/*
 * Defines every state of the VN power bank rental flow as one sealed interface, so an exhaustive
 * `when` over it must handle each case. Most states carry the order number as a plain string, and
 * some also carry a list id, a QR code id or the active rental. Waiting and active states can mark
 * being restored.
 */
package com.lorvara.bike.feature.vn.powerbank.domain.state

import com.lorvara.bike.core.model.powerbank.PowerBankRental

/**
 * VN 行動電源租借流程的 state。
 */
sealed interface VnPowerBankRentalState {
    /** 初始狀態。 */
    data object Idle : VnPowerBankRentalState

    /** 以掃到的 qrCode 開始租借。 */
    data class StartingCharge(val qrCode: String) : VnPowerBankRentalState

    /** 帶著 orderNo 等待機櫃回應；fromRestore 表示由先前狀態還原。 */
    data class WaitingCabinetResponse(val orderNo: String, val fromRestore: Boolean = false) : VnPowerBankRentalState

    /** 正在對 orderNo + listId 發送借出指令。 */
    data class SendingBorrowCommand(val orderNo: String, val listId: Int) : VnPowerBankRentalState

    /** 等待租借確認。 */
    data class AwaitingRentalConfirm(val orderNo: String, val listId: Int, val qrCodeId: String?) : VnPowerBankRentalState

    /** 租借進行中；fromRestore 表示由先前狀態還原。 */
    data class Active(
        val rental: PowerBankRental,
        val fromRestore: Boolean = false,
    ) : VnPowerBankRentalState

    /** 等待逾時。 */
    data class Timeout(val orderNo: String) : VnPowerBankRentalState

    /** 租借流程完成。 */
    data class Completed(val orderNo: String) : VnPowerBankRentalState

    /**
     * Error pairs a VnPowerBankErrorReason with an optional backend message, which stays null
     * unless one is passed.
     */
    data class Error(val reason: VnPowerBankErrorReason, val backendMsg: String? = null) : VnPowerBankRentalState
}
