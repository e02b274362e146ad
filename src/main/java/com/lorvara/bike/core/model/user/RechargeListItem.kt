/*
 * Holds one recharge record that Gson reads from the snake_case JSON keys named in its
 * annotations; all fields are nullable strings, and only id has a default, so code that builds one
 * must pass the rest.
 */
package com.lorvara.bike.core.model.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RechargeListItem(
    @SerializedName("paysrc")
    @Expose
    val paySrc: String?,
    @SerializedName("money")
    @Expose
    val money: String?,
    @SerializedName("give_money")
    @Expose
    val giveMoney: String?,
    @SerializedName("time")
    @Expose
    val time: String?,
    @SerializedName("package_type")
    @Expose
    val packageType: String?,
    @SerializedName("package_name")
    @Expose
    val packageName: String?,
    @SerializedName("payment_method")
    @Expose
    val paymentMethod: String?,
    @SerializedName("id")
    @Expose
    val id: String? = null
) : Serializable
