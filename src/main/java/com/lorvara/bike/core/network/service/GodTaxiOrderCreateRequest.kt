package com.lorvara.bike.core.network.service

/**
 * Order creation body with a single string field named `data`.
 */
data class GodTaxiOrderCreateRequest(
    val data: String,
)
