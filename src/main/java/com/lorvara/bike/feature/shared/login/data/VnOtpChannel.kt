/*
 * Lists the OTP channels; CALL has a null providerName, so readers of it must handle null.
 */
package com.lorvara.bike.feature.shared.login.data

enum class VnOtpChannel(val providerName: String?) {
    SMS("SMS"),
    ZALO("Zalo"),
    CALL(null)
}
