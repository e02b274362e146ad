/*
 * Requests a limited-use Firebase App Check token and suspends until the listener fires. It
 * returns the token, or null when the task fails or the token is blank.
 */
package com.lorvara.bike.feature.shared.login.data

import com.google.firebase.appcheck.FirebaseAppCheck
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import kotlin.coroutines.resume

suspend fun awaitAppCheckToken(): String? = suspendCancellableCoroutine { cont ->
    FirebaseAppCheck.getInstance().getLimitedUseAppCheckToken()
        .addOnCompleteListener { task ->
            val token = if (task.isSuccessful) {
                task.result?.token?.takeIf { it.isNotBlank() }
            } else {
                Timber.w(task.exception, "LoginRepository: App Check token unavailable")
                null
            }
            // Skips resuming once the caller's coroutine has been cancelled.
            if (cont.isActive) cont.resume(token)
        }
}
