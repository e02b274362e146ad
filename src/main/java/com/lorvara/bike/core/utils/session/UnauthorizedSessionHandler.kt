/*
 * Single-method contract for handling an unauthorized session, given an Activity.
 */
package com.lorvara.bike.core.utils.session

import android.app.Activity

interface UnauthorizedSessionHandler {
    fun handle(activity: Activity)
}
