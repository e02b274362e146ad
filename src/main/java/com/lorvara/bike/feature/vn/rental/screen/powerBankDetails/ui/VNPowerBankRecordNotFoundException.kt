/*
 * Marks a rental record absent from the list, so the caller knows a retry may help.
 */
package com.lorvara.bike.feature.vn.rental.screen.powerBankDetails.ui

class VNPowerBankRecordNotFoundException(orderNo: String) :
    IllegalStateException("Power bank rental record not found: $orderNo")
