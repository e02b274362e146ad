/*
 * Models loading student recharge packages as either the loaded package list or a failure carrying
 * an optional message.
 */
package com.lorvara.bike.feature.hk.studentverification.data.model

import com.lorvara.bike.core.model.purchase.RechargePackageModel

public sealed interface StudentPlansOutcome {
    public data class Loaded(public val packages: List<RechargePackageModel>) : StudentPlansOutcome
    public data class Failed(public val message: String?) : StudentPlansOutcome
}
