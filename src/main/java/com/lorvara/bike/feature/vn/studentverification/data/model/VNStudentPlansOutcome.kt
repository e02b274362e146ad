/*
 * Result of loading student plan packages: the loaded list, or a failure with a nullable message.
 */
package com.lorvara.bike.feature.vn.studentverification.data.model

import com.lorvara.bike.core.model.purchase.RechargePackageModel

sealed interface VNStudentPlansOutcome {
    data class Loaded(val packages: List<RechargePackageModel>) : VNStudentPlansOutcome
    data class Failed(val message: String?) : VNStudentPlansOutcome
}
