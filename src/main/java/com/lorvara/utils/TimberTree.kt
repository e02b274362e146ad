/*
 * Sends logs above DEBUG priority to FakeCrashLibrary.log. A throwable that comes with an ERROR or
 * WARN log is also sent to logError or logWarning.
 */
package com.lorvara.utils

import android.util.Log
import timber.log.Timber

/**
 * Timber Tree that skips verbose and debug logs and passes the rest to FakeCrashLibrary
 */
class TimberTree : Timber.Tree() {
    
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) return
        FakeCrashLibrary.log(priority, tag, message)
        
        // For INFO and ASSERT logs only the message is sent on, and any throwable is dropped.
        if (t != null) {
            if (priority == Log.ERROR) {
                FakeCrashLibrary.logError(t)
            } else if (priority == Log.WARN) {
                FakeCrashLibrary.logWarning(t)
            }
        }
    }
    
    class FakeCrashLibrary private constructor() {
        
        /**
         * Throwing from init means no instance can be made at all, even by reflection, so only the
         * companion functions can be used.
         */
        init {
            throw AssertionError("No instances.")
        }
        
        companion object {
            
            fun log(priority: Int, tag: String?, message: String) {
            }
            
            fun logWarning(t: Throwable) {
            }
            
            fun logError(t: Throwable) {
            }
        }
    }
}
