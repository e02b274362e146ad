/*
 * Holds a one-way volatile flag that push-driven startup can read from any thread to learn whether
 * application initialization has finished.
 */
package com.lorvara.application

import kotlin.jvm.JvmStatic

/**
 * Marks process-wide readiness for push-driven component startup.
 */
object PushProcessReadiness {
    @Volatile
    private var applicationInitialized: Boolean = false

    @JvmStatic
    fun markApplicationInitialized() {
        applicationInitialized = true
    }

    @JvmStatic
    fun isApplicationInitialized(): Boolean = applicationInitialized
}
