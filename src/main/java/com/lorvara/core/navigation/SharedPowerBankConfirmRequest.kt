/*
 * Being Serializable lets the request be stored in Bundles and Intent extras.
 */
package com.lorvara.core.navigation

import java.io.Serializable

data class SharedPowerBankConfirmRequest(
    val accountNs: String,
    val epoch: Long,
    val region: String,
    val opId: String,
    val orderNo: String,
) : Serializable
