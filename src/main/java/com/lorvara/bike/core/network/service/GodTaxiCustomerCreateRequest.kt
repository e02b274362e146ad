package com.lorvara.bike.core.network.service

/** Request body, by default `{"paysrc":"2","brand":"godtaxi"}` */
data class GodTaxiCustomerCreateRequest(
    val paysrc: String = "2",
    val brand: String = "godtaxi",
)
