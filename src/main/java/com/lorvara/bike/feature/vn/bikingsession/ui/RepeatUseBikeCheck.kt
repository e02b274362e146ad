/*
 * Forwards the bike code to the repository's repeat-use check and returns its Result as is.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui

import com.lorvara.bike.core.model.bikingsession.RepeatUseBikeModel

internal class RepeatUseBikeCheck(
    private val viewModel: BikingSessionViewModel,
    private val bikeCode: String
) {
    suspend fun check(): Result<RepeatUseBikeModel> {
        return viewModel.repository.checkRepeatUseBike(bikeCode)
    }
}
