package com.lorvara.bike.core.model.ridesession

/** Why starting a power bank charge failed. */
enum class PbStartChargeFailure { PaymentPackageRequired, CardNotBound, NoAvailablePowerBank, Other }
