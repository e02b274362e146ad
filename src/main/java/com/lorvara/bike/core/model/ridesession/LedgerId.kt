package com.lorvara.bike.core.model.ridesession

/** Id of a ledger row. */
@JvmInline
value class LedgerId(val value: String)
