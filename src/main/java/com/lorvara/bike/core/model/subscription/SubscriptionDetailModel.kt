/*
 * Maps one subscription JSON object through Gson onto a tree of nested model classes, one for each
 * nested key such as plan, items, metadata or payment_method_details. Every nested type is also
 * Serializable, so Java serialization can write the whole tree together.
 */
package com.lorvara.bike.core.model.subscription

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * All properties default to null, so a key missing from the JSON leaves its property null, and
 * Kotlin also generates a no-argument constructor.
 */
data class SubscriptionDetailModel(
    @SerializedName("items")
    @Expose
    val items: SubscriptionItemsModel? = null,

    @SerializedName("plan")
    @Expose
    val plan: SubscriptionPlanModel? = null,

    @SerializedName("metadata")
    @Expose
    val metadata: SubscriptionMetadataModel? = null,

    @SerializedName("default_source")
    @Expose
    val defaultSource: String? = null,

    @SerializedName("payment_method")
    @Expose
    val paymentMethod: String? = null,

    @SerializedName("payment_method_details")
    @Expose
    val paymentMethodDetails: SubscriptionPaymentMethodDetailsModel? = null,

    @SerializedName("package_details")
    @Expose
    val packageDetails: SubscriptionPackageDetailsModel? = null,

    @SerializedName("created")
    @Expose
    val created: Date? = null,

    @SerializedName("current_period_start")
    @Expose
    val currentPeriodStart: Date? = null,

    @SerializedName("current_period_end")
    @Expose
    val currentPeriodEnd: Date? = null,

    @SerializedName("status")
    @Expose
    val status: String? = null
) : Serializable
