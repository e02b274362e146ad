package com.lorvara.bike.core.model.ridesession

/** Non-rental payload: a method and its fields. */
data class NonRentalPayload(val method: String, val fields: Map<String, String>)
