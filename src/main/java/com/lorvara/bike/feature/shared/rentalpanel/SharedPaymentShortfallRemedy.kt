package com.lorvara.bike.feature.shared.rentalpanel

/**
 * What an insufficient-balance rental failure should do.
 */
enum class SharedPaymentShortfallRemedy { Purchase, TopUp, BindPayment }
