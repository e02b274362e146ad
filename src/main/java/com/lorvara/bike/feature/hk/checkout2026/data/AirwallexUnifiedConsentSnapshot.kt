package com.lorvara.bike.feature.hk.checkout2026.data

import com.lorvara.bike.core.model.payment.AntomConsentEntry

/** Snapshot holding the Airwallex consent entry. */
data class AirwallexUnifiedConsentSnapshot(
  val airwallexEntry: AntomConsentEntry,
)
