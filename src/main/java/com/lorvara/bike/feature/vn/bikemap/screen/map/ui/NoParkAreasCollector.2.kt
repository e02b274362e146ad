package com.lorvara.bike.feature.vn.bikemap.screen.map.ui

import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * A failure leaves the holder unchanged and only logs a warning. A later success replaces the
 * list.
 */
internal class NoParkAreasCollector(
    private val noParkAreas: Ref.ObjectRef<List<NoParkAreaModel>>,
) : FlowCollector<Result<List<NoParkAreaModel>>> {
    override suspend fun emit(value: Result<List<NoParkAreaModel>>) {
        value.fold(
            onSuccess = { noParkAreas.element = it },
            onFailure = { Timber.w("Failed to load no-park areas: ${it.message}") },
        )
    }
}
