/*
 * Adapts the callback-based UpdateAvailableChecker to a single suspend call returning
 * UpdateCheckResult. It registers a listener, runs check(), and if the listener has not fired by
 * the time check() returns, it resumes with "no update". The resumed flag ensures the continuation
 * is resumed at most once.
 */
package com.lorvara.bike.feature.shared.splash.update

import android.content.Context

import com.lorvara.bike.core.utils.UpdateAvailableChecker

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import timber.log.Timber

/**
 * SplashUpdateCheckerImpl
 *
 * [SplashUpdateChecker] 的实现。
 * 将 [UpdateAvailableChecker] 的回调式 API 适配为 suspend 调用。
 */
@Singleton
class SplashUpdateCheckerImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : SplashUpdateChecker {

    override suspend fun check(): UpdateCheckResult {
        return suspendCancellableCoroutine { cont ->
            var resumed = false

            // Only a listener call made synchronously inside check() can report an update; a later
            // call finds resumed already true and is dropped.
            UpdateAvailableChecker.with(context)
                .onUpdateNeeded(object : UpdateAvailableChecker.OnUpdateNeededListener {
                    override fun onUpdateNeeded(updateUrl: String?, isForceUpdate: Boolean) {
                        Timber.d("SplashUpdateCheckerImpl: Update needed, force=$isForceUpdate, url=$updateUrl")
                        // Guards against resuming twice or after cancellation, either of which the
                        // continuation would reject.
                        if (!resumed && cont.isActive) {
                            resumed = true
                            cont.resume(UpdateCheckResult(true, isForceUpdate, updateUrl))
                        }
                    }
                })
                .check()

            // check() 返回时回调尚未触发，则视为无更新。
            if (!resumed && cont.isActive) {
                resumed = true
                cont.resume(UpdateCheckResult(false, false, null))
            }
        }
    }
}
