/*
 * Outcome of a parking check: the check model, or a failure message.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui.flow

import com.lorvara.bike.core.model.bikingsession.ImproperlyParkModel

internal sealed class ParkingGateResult {
    data class Success(val model: ImproperlyParkModel) : ParkingGateResult()
    data class Failure(val message: String) : ParkingGateResult()
}
