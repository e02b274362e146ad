/*
 * Names the screen that asks for a shared scan; it is the scan contract's input.
 */
package com.lorvara.core.navigation

enum class SharedScanResultSource {
    HK_USER_FEEDBACK,
    HK_FAULT_REPORT,
    VN_USER_FEEDBACK,
    VN_FAULT_REPORT,
}
