/*
 * Describes one package of an activity, decoded by Gson into nullable fields that stay null when a
 * key is absent. It carries per-guest prices, an extra mental-related charge and two display
 * flags.
 */
package com.lorvara.bike.core.model.`fun`

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Two prices are renamed: price_per_guest becomes originalPrice and discount_price_per_guest
 * becomes price, so code reading price gets the discounted per-guest figure. The Boolean flags are
 * nullable, so callers must treat null apart from false; notShowCalendar keeps the negation of its
 * key.
 */
data class FunPackageModel(
    @SerializedName("id")
    @Expose
    val id: Int? = null,

    @SerializedName("activity_id")
    @Expose
    val activityId: Int? = null,

    @SerializedName("title")
    @Expose
    val title: String? = null,

    @SerializedName("brief")
    @Expose
    val brief: String? = null,

    @SerializedName("price_per_guest")
    @Expose
    val originalPrice: Double? = null,

    @SerializedName("discount_price_per_guest")
    @Expose
    val price: Double? = null,

    @SerializedName("support_mental")
    @Expose
    val supportMental: Boolean? = null,

    @SerializedName("price_mental")
    @Expose
    val priceMental: Double? = null,

    @SerializedName("mental_form")
    @Expose
    val mentalForm: String? = null,

    @SerializedName("is_show_delivery_address")
    @Expose
    val showDeliveryAddress: Boolean? = null,

    @SerializedName("is_not_show_calendar")
    @Expose
    val notShowCalendar: Boolean? = null,
) : Serializable
