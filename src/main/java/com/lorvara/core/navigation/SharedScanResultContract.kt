/*
 * Defines the intent extra key that carries scanned content back to callers.
 */
package com.lorvara.core.navigation

object SharedScanResultContract {
    const val EXTRA_SCAN_CONTENT = "com.lorvara.shared.scan.scan_content"
}
