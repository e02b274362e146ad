package com.lorvara.bike.core.model.ridesession

/** A stable machine code paired with an optional presentation key. */
data class GateBlockReason(val code: String, val uiKey: String?)
