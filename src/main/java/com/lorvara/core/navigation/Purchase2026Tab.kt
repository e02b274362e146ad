/*
 * Two purchase tab choices, with ordinals following declaration order and General first.
 */
package com.lorvara.core.navigation

enum class Purchase2026Tab {
    General,
    Student
}
