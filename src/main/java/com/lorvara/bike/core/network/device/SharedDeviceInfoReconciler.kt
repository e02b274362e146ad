/*
 * Keeps the signed-in user's backend record in step with this device. One pass fetches the user,
 * pushes app version, OS and hardware details when any differ from a fresh local snapshot, then
 * fills in the preferred language when the server has none. syncIfNeeded runs a pass and reports
 * through Result; reconcileAsync starts one on a background scope and ignores calls while a pass
 * it started is still running. The top-level helpers hold the pure decisions used along that path.
 */
package com.lorvara.bike.core.network.device

import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.utils.LocaleHelper
import android.content.Context
import android.content.SharedPreferences
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.core.utils.region.EffectiveRegionResolver
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Only null or "" count as missing; a whitespace value such as " " is left alone.
 */
internal fun shouldFillPreferredLanguage(serverValue: String?): Boolean {
    return serverValue.isNullOrEmpty()
}

/**
 * Returns a tag only for regions HK and VN and only if the canonical form appears, ignoring case,
 * in that region's supported list; region "JP" or an unsupported tag gives null.
 */
internal fun resolveGatedCanonicalTag(
    regionCode: String?,
    rawLanguageTag: String?,
): String? {
    if (regionCode != "HK" && regionCode != "VN") {
        return null
    }

    val canonicalTag = LocaleHelper.canonicalizeLanguageTag(rawLanguageTag) ?: return null
    return canonicalTag.takeIf { normalizedTag ->
        LocaleHelper.getSupportedLanguageTagsForRegion(regionCode).any { supportedTag ->
            supportedTag.equals(normalizedTag, ignoreCase = true)
        }
    }
}

/**
 * Exact string comparison, so a single differing field, even by case or spacing, triggers an
 * update.
 */
internal fun shouldSync(user: User, current: DeviceInfoSnapshot): Boolean {
    return user.appVersion != current.version ||
        user.osVersion != current.osVersion ||
        user.deviceManufacturer != current.manufacturer ||
        user.deviceModel != current.model ||
        user.deviceBuildId != current.buildId
}

/**
 * Success is judged only by the response carrying a user.
 */
internal fun isSuccessfulUpdateResponse(response: ApiResponse<User>): Boolean {
    return response.data != null
}

@Singleton
class SharedDeviceInfoReconciler @Inject constructor(
    @ApplicationContext private val context: Context,
    private val locoApi: LocoApi,
    private val sharedPreferences: SharedPreferences
) {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * True while a launched pass runs; guards reconcileAsync only, so direct syncIfNeeded calls
     * can still overlap it.
     */
    private val asyncInFlight = AtomicBoolean(false)

    fun reconcileAsync() {
        // A call made while a pass is running is dropped, not queued, and the pass's Result is
        // discarded.
        if (!asyncInFlight.compareAndSet(false, true)) return
        scope.launch {
            try {
                syncIfNeeded()
            } finally {
                // Cleared in finally so a failing or cancelled pass cannot block all later calls.
                asyncInFlight.set(false)
            }
        }
    }

    /**
     * Success(false) means not logged in or nothing to change, success(true) means at least one
     * update was sent, and failure means the user could not be loaded or either step failed.
     */
    suspend fun syncIfNeeded(): Result<Boolean> = withContext(Dispatchers.IO) {
        if (!isLoggedIn()) {
            Timber.d("$TAG: skipped, user is not logged in")
            return@withContext Result.success(false)
        }

        val backendUser = try {
            fetchBackendUser()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Timber.w(error, "$TAG: failed to load signed-in user")
            null
        }
            ?: return@withContext Result.failure(IllegalStateException("Signed-in user is unavailable"))

        // Both steps always run in order, so the language backfill is still attempted when the
        // device update failed.
        val deviceUpdate = guarded { reconcileDevice(backendUser) }
        val languageUpdate = guarded { reconcileLanguage(backendUser) }
        // When both fail, the device error is the one reported.
        val failure = deviceUpdate.exceptionOrNull() ?: languageUpdate.exceptionOrNull()
        if (failure != null) return@withContext Result.failure(failure)

        // Example: device current (false) and language filled (true) gives success(true).
        Result.success(deviceUpdate.getOrDefault(false) || languageUpdate.getOrDefault(false))
    }

    // Runs one reconciliation step, turning any non-cancellation exception into a failed Result.
    private suspend fun <T> guarded(block: suspend () -> T): Result<T> = try {
        Result.success(block())
    } catch (throwable: CancellationException) {
        throw throwable
    } catch (throwable: Exception) {
        Timber.w(throwable, "$TAG: reconciliation branch failed")
        Result.failure(throwable)
    }

    /**
     * Incomplete metadata throws instead of returning false, so the pass reports failure rather
     * than "nothing to do".
     */
    private suspend fun reconcileDevice(backendUser: User): Boolean {
        val snapshot = DeviceInfoSnapshot.from(context)
        if (!snapshot.isComplete()) {
            Timber.w("$TAG: client metadata is incomplete; skipping updateversion")
            throw IllegalStateException("Client device metadata is incomplete")
        }
        if (!shouldSync(backendUser, snapshot)) {
            Timber.d("$TAG: metadata is already current for user=${backendUser.userId}")
            return false
        }

        Timber.d(
            "$TAG: updating metadata for user=%s version=%s os=%s manufacturer=%s model=%s buildId=%s",
            backendUser.userId,
            snapshot.version,
            snapshot.osVersion,
            snapshot.manufacturer,
            snapshot.model,
            snapshot.buildId
        )

        val response = locoApi.user.updateUserDeviceInfo(
            version = snapshot.version,
            osVersion = snapshot.osVersion,
            manufacturer = snapshot.manufacturer,
            model = snapshot.model,
            buildId = snapshot.buildId
        )

        // An HTTP error or a success without a user body both throw, surfacing as this step's
        // failure.
        return when (val apiState = parseResponse(response)) {
            is NetworkState.Success -> {
                if (!isSuccessfulUpdateResponse(apiState.data)) {
                    Timber.w("$TAG: updateversion returned no data")
                    throw IllegalStateException("updateversion returned no data")
                }
                true
            }
            is NetworkState.Error -> {
                Timber.w("$TAG: updateversion HTTP error=${apiState.response.code()}")
                throw IllegalStateException("updateversion HTTP ${apiState.response.code()}")
            }
        }
    }

    /**
     * Returns false without error when the server already has a language or the local tag is
     * unusable for the region.
     */
    private suspend fun reconcileLanguage(backendUser: User): Boolean {
        if (!shouldFillPreferredLanguage(backendUser.preferLanguage)) return false

        val effectiveRegion = EffectiveRegionResolver.resolveCode(sharedPreferences)
        val languageTag = LocaleHelper.getCurrentLanguageTag(context)
        val canonicalTag = resolveGatedCanonicalTag(effectiveRegion, languageTag) ?: run {
            Timber.w("$TAG: local language is unusable for the current region; skipping backfill")
            return false
        }
        val preferredLanguage = LocaleHelper.getUserPreferLanguageValueForLanguageTag(
            context,
            canonicalTag
        )
        Timber.d(
            "$TAG: backfilling prefer_language=$preferredLanguage for user=${backendUser.userId}"
        )

        return when (
            val apiState = parseResponse(locoApi.login.updatePreferredLanguage(preferredLanguage))
        ) {
            is NetworkState.Success -> {
                // The call counts only when the body's status is exactly 1; any other status
                // throws.
                if (apiState.data.status != 1) {
                    throw IllegalStateException(
                        "changepreferlanguage status=${apiState.data.status}"
                    )
                }
                true
            }
            is NetworkState.Error -> {
                throw IllegalStateException(
                    "changepreferlanguage HTTP ${apiState.response.code()}"
                )
            }
        }
    }

    /**
     * Null on an HTTP error, a status other than 1, or a status-1 body without a user;
     * syncIfNeeded turns each into a failure.
     */
    private suspend fun fetchBackendUser(): User? {
        return when (val apiState = parseResponse(locoApi.bikingSession.getUserInfo())) {
            is NetworkState.Success -> {
                if (apiState.data.status == 1) {
                    apiState.data.data
                } else {
                    Timber.w("$TAG: userinfov2 rejected status=${apiState.data.status} msg=${apiState.data.msg}")
                    null
                }
            }
            is NetworkState.Error -> {
                Timber.w("$TAG: userinfov2 HTTP error=${apiState.response.code()}")
                null
            }
        }
    }

    private fun isLoggedIn(): Boolean {
        // Only a stored value of 1 counts as logged in; an absent key reads as 0.
        return SharedPrefsUtils.getInt(context, "com.lorvara.sharePrefs.userIsLogin", 0) == 1
    }

    companion object {
        private const val TAG = "SharedDeviceInfoReconciler"
    }
}
