/*
 * Which kind of balance a debt check found: money, ride credit, or both.
 */
package com.lorvara.bike.hkentry

enum class HkEntryDebtKind {
    MONEY,
    RIDE_CREDIT,
    BOTH,
}
