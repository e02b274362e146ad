/*
 * A home-visibility hook that takes visibility as a lambda, which is evaluated whenever the
 * implementation calls it.
 */
package com.lorvara.core.navigation

import androidx.activity.ComponentActivity

interface SharedRegionMismatchPrompter {
    fun onHomeVisible(activity: ComponentActivity, isHomeVisible: () -> Boolean)
}
