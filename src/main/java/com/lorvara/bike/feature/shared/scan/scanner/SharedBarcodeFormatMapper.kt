/*
 * Maps an integer format code onto the library-neutral SharedBarcodeFormat enum. Each FORMAT_
 * constant is a distinct single-bit flag.
 */
package com.lorvara.bike.feature.shared.scan.scanner

object SharedBarcodeFormatMapper {
    const val FORMAT_CODE_128 = 0x0001
    const val FORMAT_CODE_39 = 0x0002
    const val FORMAT_CODE_93 = 0x0004
    const val FORMAT_CODABAR = 0x0008
    const val FORMAT_DATA_MATRIX = 0x0010
    const val FORMAT_EAN_13 = 0x0020
    const val FORMAT_EAN_8 = 0x0040
    const val FORMAT_ITF = 0x0080
    const val FORMAT_QR_CODE = 0x0100
    const val FORMAT_UPC_A = 0x0200
    const val FORMAT_UPC_E = 0x0400

    @JvmStatic
    fun map(mlKitFormat: Int): SharedBarcodeFormat {
        // Matching is by exact equality, so a value with several bits set, such as 0x0003
        // (CODE_128 plus CODE_39), or any unlisted code falls to UNKNOWN.
        return when (mlKitFormat) {
            FORMAT_UPC_A -> SharedBarcodeFormat.UPC_A
            FORMAT_UPC_E -> SharedBarcodeFormat.UPC_E
            FORMAT_EAN_13 -> SharedBarcodeFormat.EAN_13
            FORMAT_EAN_8 -> SharedBarcodeFormat.EAN_8
            FORMAT_CODE_39 -> SharedBarcodeFormat.CODE_39
            FORMAT_CODE_93 -> SharedBarcodeFormat.CODE_93
            FORMAT_CODE_128 -> SharedBarcodeFormat.CODE_128
            FORMAT_ITF -> SharedBarcodeFormat.ITF
            FORMAT_CODABAR -> SharedBarcodeFormat.CODABAR
            FORMAT_QR_CODE -> SharedBarcodeFormat.QR_CODE
            FORMAT_DATA_MATRIX -> SharedBarcodeFormat.DATA_MATRIX
            else -> SharedBarcodeFormat.UNKNOWN
        }
    }
}
