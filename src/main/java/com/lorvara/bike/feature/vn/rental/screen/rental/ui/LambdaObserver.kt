/*
 * Adapts a plain function into an Observer for LiveData, giving it an identity taken from the
 * wrapped function.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class LambdaObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    // Observers wrapping the same function compare equal
    override fun equals(other: Any?): Boolean {
        // Any other object that is both an Observer and a FunctionAdapter with the same delegate
        // also matches, so removing with a fresh wrapper can find one added earlier.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * The hash comes from the function so that it agrees with equals in hash-based lookups.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
