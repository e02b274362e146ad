package com.lorvara.bike.feature.shared.ridesession.port

import com.lorvara.bike.core.model.ridesession.Region
import com.lorvara.bike.feature.shared.ridesession.domain.policy.SharedRidePolicy

/** Resolves the ride policy for a region. */
fun interface SharedRidePolicyResolver { fun resolve(region: Region): SharedRidePolicy }
