/*
 * Picks the injected policy for a region, with HK and VN each mapped to their own named
 * SharedRidePolicy binding.
 */
package com.lorvara.bike.ridesession

import com.lorvara.bike.core.model.ridesession.Region
import com.lorvara.bike.feature.shared.ridesession.domain.policy.SharedRidePolicy
import com.lorvara.bike.feature.shared.ridesession.port.SharedRidePolicyResolver

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/** Selects the region policy for the given [Region]. */
@Singleton
class SharedRidePolicyResolverImpl @Inject constructor(
    @Named("HK") private val hk: SharedRidePolicy,
    @Named("VN") private val vn: SharedRidePolicy,
) : SharedRidePolicyResolver {
    /**
     * The when has no else branch, so a new Region value fails compilation until it gets a policy
     * here.
     */
    override fun resolve(region: Region): SharedRidePolicy = when (region) {
        Region.HK -> hk
        Region.VN -> vn
    }
}
