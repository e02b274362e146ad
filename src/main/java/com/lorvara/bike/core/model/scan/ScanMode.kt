/*
 * Lists the four ways a bike code can be captured.
 */
package com.lorvara.bike.core.model.scan

enum class ScanMode {
    QR_CODE,
    MANUAL_INPUT,
    NFC,
    BARCODE
}
