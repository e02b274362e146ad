package com.lorvara.bike.feature.shared.ridesession.port

import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedUiAction

/** Seam through which shared ride UI actions reach the platform. */
fun interface SharedRideUiActionSink { fun perform(action: SharedUiAction) }
