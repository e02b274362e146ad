/*
 * Carries two JSON-mapped flags saying whether consent and a recharge are needed; both default to
 * false, and the class is Java-serializable.
 */
package com.lorvara.bike.core.model.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RechargeRequirement(
    @Expose
    @SerializedName("need_conent")
    val needConsent: Boolean = false,
    @Expose
    @SerializedName("need_recharge")
    val needRecharge: Boolean = false
) : Serializable
