/*
 * Four row kinds a list can mix: score header, month label, detail entry and load-more marker.
 */
package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.model

/** Immutable UI row models with field-by-field equality. */
sealed class HkMyCreditRowUi {
    data class Header(val creditScore: Int) : HkMyCreditRowUi()

    data class MonthHeader(val label: String) : HkMyCreditRowUi()

    /**
     * Date and credit are kept as display text, not parsed values.
     */
    data class Detail(val stableId: String, val date: String, val credit: String) : HkMyCreditRowUi()

    data object LoadMore : HkMyCreditRowUi()
}
