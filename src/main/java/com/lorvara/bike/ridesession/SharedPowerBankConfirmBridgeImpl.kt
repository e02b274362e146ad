/*
 * Opens confirm sessions for a shared power bank borrow against whichever SharedRideRuntime the
 * owner currently holds. It refuses when no runtime is owned or when the request names a different
 * runtime. Each session maps the runtime's state flow through SharedPowerBankConfirmProjection
 * into UI values and turns user actions into runtime events. Confirm dispatches ConfirmBorrow with
 * a token built from the runtime key, the request and the presentation id, while leave dispatches
 * LeaveBorrowConfirmation. A session keeps the runtime it was opened with and never re-queries the
 * owner.
 */
package com.lorvara.bike.ridesession

import com.lorvara.bike.core.model.ridesession.OperationId
import com.lorvara.bike.core.model.ridesession.PresentationToken
import com.lorvara.bike.feature.shared.ridesession.coordinator.SharedPowerBankConfirmProjection
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.port.SharedRideRuntimeOwner
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedRideRuntime
import com.lorvara.core.navigation.SharedPowerBankConfirmBridge
import com.lorvara.core.navigation.SharedPowerBankConfirmRequest
import com.lorvara.core.navigation.SharedPowerBankConfirmSession
import com.lorvara.core.navigation.SharedPowerBankConfirmUi

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Concrete [SharedPowerBankConfirmBridge]: opens a confirm session bound to the
 * currently owned [SharedRideRuntime].
 *
 * The [PresentationToken] for [SharedRideEvent.User.ConfirmBorrow] is minted at
 * confirm time from the runtime key, the request and the caller's presentation id
 * ([SharedPowerBankConfirmProjection.token]).
 */
@Singleton
class SharedPowerBankConfirmBridgeImpl @Inject constructor(
    private val owner: SharedRideRuntimeOwner,
) : SharedPowerBankConfirmBridge {

    override fun open(request: SharedPowerBankConfirmRequest): SharedPowerBankConfirmSession? {
        // With no owned runtime the caller gets null rather than a session bound to nothing.
        val runtime = owner.current() ?: return null
        // Reject a request that does not name the owned runtime.
        if (!SharedPowerBankConfirmProjection.names(runtime.key, request)) return null
        return Session(runtime, request)
    }

    private class Session(
        private val runtime: SharedRideRuntime,
        private val request: SharedPowerBankConfirmRequest,
    ) : SharedPowerBankConfirmSession {

        /**
         * States that project to an equal UI value are dropped, so collectors see only changes.
         */
        override val ui: Flow<SharedPowerBankConfirmUi> =
            runtime.state
                .map { SharedPowerBankConfirmProjection.of(it, runtime.key, request) }
                .distinctUntilChanged()

        override fun confirm(presentationId: Long) {
            runtime.dispatch(
                SharedRideEvent.User.ConfirmBorrow(token(presentationId), request.orderNo),
            )
        }

        /**
         * Leaving carries the request's opId and orderNo but no token, so it does not depend on
         * any presentation id.
         */
        override fun leave() {
            runtime.dispatch(
                SharedRideEvent.User.LeaveBorrowConfirmation(
                    opId = OperationId(request.opId),
                    orderNo = request.orderNo,
                ),
            )
        }

        private fun token(presentationId: Long): PresentationToken =
            SharedPowerBankConfirmProjection.token(runtime.key, request, presentationId)
    }
}
