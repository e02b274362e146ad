/*
 * One power-bank history row: duration and amount as text, plus paid flag.
 */
package com.lorvara.bike.model

data class PowerBankHistoryItem(
    val duration: String,
    val amount:String,
    val paid:Boolean
)
