/*
 * Passes Timber logs to Logger and puts "TIMBER: " in front of the tag, so a null tag shows as
 * "TIMBER: null".
 */
package com.lorvara.utils

import com.orhanobut.logger.Logger
import timber.log.Timber

class TimberDebugTree : Timber.DebugTree() {
    
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Logger.log(priority, String.format("TIMBER: %s", tag), message, t)
    }
}
