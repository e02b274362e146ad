/*
 * Posts a runnable to the main thread after a delay in milliseconds, returning whether posting
 * succeeded.
 */
package com.lorvara.utils

import android.os.Handler
import android.os.Looper

class CommonUtils {
    companion object {
        @JvmStatic
        fun delay(r: Runnable, duration: Long): Boolean {
            return Handler(Looper.getMainLooper()).postDelayed(r, duration)
        }
    }
}
