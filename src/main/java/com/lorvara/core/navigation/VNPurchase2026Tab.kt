/*
 * Enumerates the two purchase tab choices, General and Student.
 */
package com.lorvara.core.navigation

enum class VNPurchase2026Tab {
    General,
    Student,
}
