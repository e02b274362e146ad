package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui

/**
 * Whether to show the student purchase tab.
 * Always shown with a student offer; otherwise only for testers on debug builds.
 */
internal fun studentTabVisible(studentOffer: Boolean, debug: Boolean, isTester: Boolean): Boolean {
    // Any combination without studentOffer or debug returns false, whatever isTester is.
    return studentOffer || (debug && isTester)
}
