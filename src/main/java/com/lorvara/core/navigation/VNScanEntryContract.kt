/*
 * Holds the intent extra keys for entering the scan flow, with the fixed string values for the
 * dialog-mode, type, source and phase extras; bike code, ride ID, order number, list ID and QR
 * code ID have no value constants here.
 */
package com.lorvara.core.navigation

object VNScanEntryContract {
    const val EXTRA_ENTRY_DIALOG_MODE = "com.lorvara.scan.entry_dialog_mode"
    const val EXTRA_ENTRY_BIKE_CODE = "com.lorvara.scan.entry_bike_code"
    const val EXTRA_ENTRY_TYPE = "com.lorvara.scan.entry_type"
    const val EXTRA_ENTRY_SOURCE = "com.lorvara.scan.entry_source"
    const val EXTRA_ENTRY_PHASE = "com.lorvara.scan.entry_phase"
    const val EXTRA_ENTRY_RIDE_ID = "com.lorvara.scan.entry_ride_id"
    const val EXTRA_ENTRY_ORDER_NO = "com.lorvara.scan.entry_order_no"
    const val EXTRA_ENTRY_LIST_ID = "com.lorvara.scan.entry_list_id"
    const val EXTRA_ENTRY_QR_CODE_ID = "com.lorvara.scan.entry_qr_code_id"

    /**
     * Values for the dialog-mode extra.
     */
    const val DIALOG_MODE_NONE = "none"
    const val DIALOG_MODE_SHOW_BIKE_ENTRY = "show_bike_entry"
    const val DIALOG_MODE_SHOW_POWERBANK_ENTRY = "show_powerbank_entry"

    /**
     * Values for the entry-type extra.
     */
    const val TYPE_BIKE = "bike"
    const val TYPE_POWERBANK = "powerbank"

    /**
     * Values for the entry-source extra.
     */
    const val SOURCE_SCAN = "scan"
    const val SOURCE_MANUAL = "manual"

    /**
     * Values for the phase extra.
     */
    const val PHASE_BIKE_UNLOCK_SUCCESS = "bike_unlock_success"
    const val PHASE_POWERBANK_STARTCHARGE_READY = "powerbank_startcharge_ready"
}
