/*
 * Stores a successful info-point list in the shared holder. A failure is only logged with Timber,
 * so the holder keeps the empty list set by AllMapDataCollector.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui

import com.lorvara.bike.core.model.bikemap.InfoPointModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class InfoPointsCollector(
    private val infoPoints: Ref.ObjectRef<List<InfoPointModel>>,
) : FlowCollector<Result<List<InfoPointModel>>> {
    override suspend fun emit(value: Result<List<InfoPointModel>>) {
        // If several values arrive, each success replaces the previous one, so the last list wins.
        value.fold(
            onSuccess = { infoPoints.element = it },
            onFailure = { Timber.w("Failed to load info points: ${it.message}") },
        )
    }
}
