package com.lorvara.bike.feature.shared.ridesession.domain.state

import com.lorvara.bike.core.model.ridesession.ObservationSeq
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.SharedPowerBankFacts
import com.lorvara.bike.core.model.ridesession.SharedPowerBankFailure

/**
 * Sealed, so a `when` over these states is exhaustive at compile time, and adding a state forces
 * every such `when` to handle it. Every state except Idle and Active carries the OperationRef of
 * its one in-flight or failed operation. Submitting and AwaitingConfirmation hold the same order,
 * list, QR and attempt fields. BorrowPending, Reconciling and Active record whether they were
 * rebuilt on restore.
 */
sealed interface SharedPowerBankState {

  /** No in-flight operation. */
  data object Idle : SharedPowerBankState

  /**
   * Confirm submitted; awaiting the confirm verdict. [pageGone] is set when
   * the declaring page left before the verdict.
   */
  data class Submitting(
    val op: OperationRef,
    val orderNo: String,
    val listId: Int,
    val qrCodeId: String?,
    val attempt: Int,
    val pageGone: Boolean = false,
  ) : SharedPowerBankState

  /** Charge start requested for the scanned [qrCode]. */
  data class StartingCharge(
    val op: OperationRef,
    val qrCode: String,
  ) : SharedPowerBankState

  /** Rejected attempt awaiting the user's confirmation of [rejection]. */
  data class AwaitingConfirmation(
    val op: OperationRef,
    val orderNo: String,
    val listId: Int,
    val qrCodeId: String?,
    val attempt: Int,
    val rejection: PbRejection?,
  ) : SharedPowerBankState

  /**
   * Borrow submitted; awaiting the held fact observed after [barrier].
   * [fromRestore] marks a state rebuilt on restore.
   */
  data class BorrowPending(
    val op: OperationRef,
    val orderNo: String,
    val submittedAt: Long,
    val barrier: ObservationSeq,
    val fromRestore: Boolean,
  ) : SharedPowerBankState

  /**
   * Unknown verdict being reconciled. [since] marks the current
   * reconciliation entry; [deadlineMono] is the monotonic settlement
   * deadline, if one is set.
   */
  data class Reconciling(
    val op: OperationRef,
    val orderNo: String,
    val since: Long,
    val fromRestore: Boolean,
    /** Block the map while reconciling. */
    val blocking: Boolean,
    val deadlineMono: Long?,
  ) : SharedPowerBankState

  /** Failed operation with its [reason] and the backend message, if any. */
  data class Failed(
    val op: OperationRef,
    val reason: SharedPowerBankFailure,
    val backendMsg: String?,
  ) : SharedPowerBankState

  /** A bank is active; payload = its facts. */
  data class Active(val facts: SharedPowerBankFacts, val fromRestore: Boolean) : SharedPowerBankState
}
