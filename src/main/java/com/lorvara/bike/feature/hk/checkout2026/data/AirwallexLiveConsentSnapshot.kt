package com.lorvara.bike.feature.hk.checkout2026.data

import com.lorvara.bike.core.model.payment.PaymentConsentItemModel

/** Snapshot of the first verified Airwallex consent, if any. */
data class AirwallexLiveConsentSnapshot(
  val firstVerified: PaymentConsentItemModel?,
)
