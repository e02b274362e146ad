package com.lorvara.bike.feature.shared.scan.scanner

/**
 * Shared scanner barcode format model.
 * This keeps feature code independent from ML Kit enum values.
 */
enum class SharedBarcodeFormat {
    UPC_A,
    UPC_E,
    EAN_13,
    EAN_8,
    CODE_39,
    CODE_93,
    CODE_128,
    ITF,
    CODABAR,
    QR_CODE,
    DATA_MATRIX,
    /**
     * Fallback for any format value the mapper does not recognise.
     */
    UNKNOWN
}
