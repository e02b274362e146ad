/*
 * Turns raw scanned QR text into a BikeCode. parse takes the bike number from either a URL
 * containing /bike/ or a bare uppercase alphanumeric string, then picks a BikeType from the
 * number's prefix. Any exception during extraction becomes an invalid BikeCode carrying the
 * exception message, so callers always get a value back and must check isValid.
 */
package com.lorvara.bike.core.model.scan

/**
 * 單車代碼模型
 * 用於處理 QR Code 掃描的單車代碼資訊
 */
data class BikeCode(
    val code: String,
    val isValid: Boolean,
    val bikeNumber: String? = null,
    val bikeType: BikeType? = null,
    val validationError: String? = null
) {
    companion object {
        /**
         * 從 QR Code 內容解析單車代碼
         */
        fun parse(rawCode: String): BikeCode {
            return try {
                val bikeNumber = extractBikeNumber(rawCode)
                val bikeType = determineBikeType(bikeNumber)
                
                BikeCode(
                    code = rawCode,
                    isValid = true,
                    bikeNumber = bikeNumber,
                    bikeType = bikeType
                )
            } catch (e: Exception) {
                BikeCode(
                    code = rawCode,
                    isValid = false,
                    validationError = e.message
                )
            }
        }
        
        /**
         * 從 URL 中提取單車編號
         */
        private fun extractBikeNumber(rawCode: String): String {
            return when {
                // 含 /bike/ 路徑：取最後一段作為單車編號
                rawCode.contains("/bike/") -> {
                    val segment = rawCode.substringAfter("/bike/")
                        .substringBefore("?")
                        .substringBefore("#")
                        .trim('/')
                        .substringAfterLast("/")
                    if (segment.isEmpty()) {
                        throw IllegalArgumentException("Invalid bike code format")
                    }
                    segment
                }
                // 直接是單車編號
                rawCode.matches(Regex("^[A-Z0-9]+$")) -> {
                    rawCode
                }
                else -> {
                    // Lowercase, padded or empty input ends here, since the pattern needs one or
                    // more uppercase letters or digits.
                    throw IllegalArgumentException("Invalid bike code format")
                }
            }
        }
        
        /**
         * 根據編號判斷單車類型
         */
        private fun determineBikeType(bikeNumber: String): BikeType {
            // The prefix match is case-sensitive, and URL segments skip the regex, so "hg123" from
            // a URL is valid but maps to UNKNOWN.
            return when {
                bikeNumber.startsWith("HG") -> BikeType.HARBOUR_GO
                bikeNumber.startsWith("LC") -> BikeType.LOCO_BIKE
                else -> BikeType.UNKNOWN
            }
        }
    }
}
