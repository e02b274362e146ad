/*
 * Pairs a Region with a policy id string; data class equality compares both fields.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.state

import com.lorvara.bike.core.model.ridesession.Region

data class SharedRidePolicyRef(
    val region: Region,
    val policyId: String,
)
