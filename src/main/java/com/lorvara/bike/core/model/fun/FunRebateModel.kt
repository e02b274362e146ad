/*
 * Records one rebate tied to a booking, decoded by Gson into nullable fields: an amount, a type, a
 * status and three timestamps.
 */
package com.lorvara.bike.core.model.`fun`

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * The three Date properties are parsed with whatever date format the Gson instance is set up with,
 * and a key that is absent leaves its property null.
 */
data class FunRebateModel(
    @SerializedName("id")
    @Expose
    val id: Int? = null,

    @SerializedName("booking_id")
    @Expose
    val bookingId: Int? = null,

    @SerializedName("type")
    @Expose
    val type: String? = null,

    @SerializedName("amount")
    @Expose
    val amount: Double? = null,

    @SerializedName("status")
    @Expose
    val status: String? = null,

    @SerializedName("rebated_at")
    @Expose
    val rebatedAt: Date? = null,

    @SerializedName("created_at")
    @Expose
    val createdAt: Date? = null,

    @SerializedName("updated_at")
    @Expose
    val updatedAt: Date? = null,
) : Serializable
