/*
 * Wraps the list of recharge packages; the empty default means a reply without packages still
 * yields a usable list.
 */
package com.lorvara.bike.core.model.purchase

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PurchaseSchemaPackagesDataModel(
    @SerializedName("packages")
    @Expose
    val packages: List<RechargePackageModel> = emptyList()
) : Serializable
