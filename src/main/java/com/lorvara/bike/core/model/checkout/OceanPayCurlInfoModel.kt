/*
 * Wraps the single url field read from JSON; it is nullable and defaults to null when absent.
 */
package com.lorvara.bike.core.model.checkout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OceanPayCurlInfoModel(
    @SerializedName("url")
    @Expose val url: String? = null
) : Serializable
