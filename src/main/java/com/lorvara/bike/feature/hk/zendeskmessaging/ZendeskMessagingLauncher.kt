/*
 * Routes every support-messaging entry point (opening chat, push setup, push display checks, token
 * updates, logout) through one lazily built HkZendeskSessionCoordinator, which owns the SDK
 * session. Each entry point captures the coordinator's generation and the current signed-in user
 * ID. After any asynchronous step it re-checks both, so results that belong to an older session or
 * a different user are dropped. All coroutines run on one main-thread supervisor scope.
 * updatePushToken only reads the cached coordinator and context, so it does nothing until another
 * entry point has built them.
 */
package com.lorvara.bike.feature.hk.zendeskmessaging

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.widget.Toast
import com.google.firebase.messaging.FirebaseMessaging
import com.lorvara.bike.core.utils.UserUtils
import com.lorvara.bike.core.utils.region.EffectiveRegionResolver
import com.lorvara.bike.feature.hk.zendeskmessaging.data.ZendeskMessagingRemoteDataSource
import com.lorvara.bike.feature.hk.zendeskmessaging.di.ZendeskMessagingEntryPoint
import com.lorvara.bike.feature.hk.zendeskmessaging.screen.messaging.data.HkZendeskPreferencesSessionStore
import com.lorvara.bike.feature.hk.zendeskmessaging.screen.messaging.data.HkZendeskSessionStore
import com.lorvara.bike.feature.hk.zendeskmessaging.screen.messaging.ui.HkZendeskClient
import com.lorvara.bike.feature.hk.zendeskmessaging.screen.messaging.ui.HkZendeskSdkClient
import com.lorvara.bike.feature.hk.zendeskmessaging.screen.messaging.ui.HkZendeskSessionCoordinator
import dagger.hilt.android.EntryPointAccessors
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber
import zendesk.android.FailureCallback
import zendesk.android.SuccessCallback
import zendesk.android.Zendesk
import zendesk.android.events.ZendeskEvent
import zendesk.android.events.ZendeskEventListener
import zendesk.messaging.android.DefaultMessagingFactory
import zendesk.messaging.android.push.PushNotifications

object ZendeskMessagingLauncher {
    private const val PREFS_NAME = "com.lorvara.sharedPrefs"
    private const val AUTH_TOAST_INTERVAL_MS = 10_000L
    private const val LOGOUT_PREPARE_WAIT_MS = 15_000L

    /**
     * SupervisorJob keeps one failed launch from cancelling its siblings; Main.immediate runs
     * launched work at once when already on the main thread, so opening and toast state are
     * touched from that thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    @Volatile
    private var sessionCoordinator: HkZendeskSessionCoordinator? = null

    @Volatile
    private var applicationContext: Context? = null

    /**
     * Token of the in-flight open attempt, a fresh Any() per call, so each attempt can tell
     * whether the slot still holds its own token.
     */
    private var opening: Any? = null
    /**
     * elapsedRealtime of the last auth-failure toast, null until one has been shown.
     */
    private var lastAuthToastAt: Long? = null

    fun open(activity: Activity) {
        // Ignores repeat taps while an attempt runs, so two sessions are not started.
        if (opening != null) return

        val appContext = activity.applicationContext
        val owner = coordinator(appContext)
        // Returns before opening is set, so an absent HK user leaves nothing to clear.
        val userId = currentHkUserId(appContext) ?: return
        val generation = owner.generation
        // Weak so the coroutine, which may wait on SDK init and a JWT fetch, does not keep the
        // screen alive.
        val activityReference = WeakReference(activity)
        val attempt = Any()
        opening = attempt

        scope.launch {
            try {
                // Any other HkZendeskClient type casts to null and falls through to the toast
                // branch.
                val client = owner.open(userId, generation) as? HkZendeskSdkClient
                val targetActivity = activityReference.get()
                    ?.takeUnless { it.isFinishing || it.isDestroyed }
                // Shows messaging only when the client exists, the screen is alive, and the
                // coordinator confirms the client still matches this user and generation.
                if (
                    client != null &&
                    targetActivity != null &&
                    owner.canUseClient(userId, generation, client.identity)
                ) {
                    registerPushToken(
                        context = appContext,
                        owner = owner,
                        identity = client.identity,
                        userId = userId,
                        expectedVersion = generation,
                    )
                    client.sdk.messaging.showMessaging(targetActivity)
                } else if (
                    targetActivity != null &&
                    owner.generation == generation &&
                    currentHkUserId(appContext) == userId
                ) {
                    // Reached only when the failure concerns the same user and generation captured
                    // at the tap; if either changed meanwhile, the failure stays silent.
                    showAuthFailureToast(appContext)
                }
            } finally {
                // Logout resets opening and a later tap may store a new token, so only this
                // attempt's own token is cleared.
                if (opening === attempt) {
                    opening = null
                }
            }
        }
    }

    /**
     * Prepares the SDK for push for the current user, which may be null, and reports on the main
     * thread whether push can be registered.
     */
    internal fun initialize(context: Context, onResult: (Boolean) -> Unit) {
        val appContext = context.applicationContext
        val owner = coordinator(appContext)
        val userId = currentHkUserId(appContext)
        val generation = owner.generation
        scope.launch {
            val ready = owner.initializeForPush(userId, generation)
            if (ready) {
                // Uses default arguments, so user and generation are read at this call, not the
                // values captured above.
                registerPushToken(appContext, owner)
            }
            // ready alone is not enough; canRegisterPush is asked again after registration began.
            onResult(ready && owner.canRegisterPush())
        }
    }

    /**
     * Snapshot taken when a push arrives and later checked by canDisplayPush; null when the
     * coordinator refuses push or no HK user is signed in.
     */
    internal fun capturePushSession(context: Context): HkZendeskPushSession? {
        val appContext = context.applicationContext
        val owner = coordinator(appContext)
        if (!owner.canAttemptPush()) return null

        val userId = currentHkUserId(appContext) ?: return null
        return HkZendeskPushSession(userId = userId, generation = owner.generation)
    }

    internal fun canDisplayPush(context: Context, session: HkZendeskPushSession): Boolean {
        val appContext = context.applicationContext
        val owner = coordinator(appContext)
        // Example: a session captured with generation 3 for user "42" fails here once the
        // generation differs or the user ID no longer equals "42".
        return owner.generation == session.generation &&
            currentHkUserId(context) == session.userId &&
            owner.canRegisterPush()
    }

    internal fun updatePushToken(token: String) {
        val owner = sessionCoordinator ?: return
        val appContext = applicationContext ?: return
        val userId = currentHkUserId(appContext) ?: return
        val generation = owner.generation
        scope.launch {
            // Checked again inside launch because the dispatch may run after a logout changed the
            // user or generation.
            if (
                owner.generation == generation &&
                currentHkUserId(appContext) == userId &&
                owner.canRegisterPush()
            ) {
                PushNotifications.updatePushNotificationToken(token)
            }
        }
    }

    /**
     * Java-callable. Clears notifications at once, waits at most 15 s for the coordinator's
     * logout, clears them again, then runs onPrepared on the main thread whether the wait
     * finished, timed out or threw.
     */
    @JvmStatic
    fun prepareLogout(context: Context, onPrepared: Runnable) {
        // Frees the open slot at once; the old attempt's finally then sees a different token and
        // leaves it alone.
        opening = null
        val appContext = context.applicationContext
        val userId = currentHkUserId(appContext)
        val deferred = coordinator(appContext).requestLogout(
            outgoingUserId = userId,
            refreshCredentials = userId != null,
            inspectLegacySession = true,
            holdUntilLocalReset = true,
        )
        ZendeskMessagingPush.clearNotifications(appContext)
        scope.launch {
            try {
                // A timeout yields null rather than an error, so onPrepared still runs.
                withTimeoutOrNull(LOGOUT_PREPARE_WAIT_MS) { deferred.await() }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Timber.w(error, "ZendeskMessaging: logout preparation failed")
            }
            // Cleared again to drop notifications that arrived while logout was pending.
            ZendeskMessagingPush.clearNotifications(appContext)
            onPrepared.run()
        }
    }

    /**
     * Unlike prepareLogout there is no wait limit, no callback and no legacy-session inspection;
     * the finally block clears notifications whatever the cleanup outcome.
     */
    @JvmStatic
    fun logout(context: Context) {
        opening = null
        val appContext = context.applicationContext
        val userId = currentHkUserId(appContext)
        val deferred = coordinator(appContext).requestLogout(
            outgoingUserId = userId,
            refreshCredentials = userId != null,
            inspectLegacySession = false,
        )
        ZendeskMessagingPush.clearNotifications(appContext)
        scope.launch {
            try {
                deferred.await()
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Timber.w(error, "ZendeskMessaging: local logout cleanup failed")
            } finally {
                ZendeskMessagingPush.clearNotifications(appContext)
            }
        }
    }

    /**
     * Double-checked creation: a lock-free fast path, then a re-check under synchronized(this) so
     * only one coordinator is built. Its lambdas keep the first caller's application context.
     */
    private fun coordinator(appContext: Context): HkZendeskSessionCoordinator {
        sessionCoordinator?.let { return it }
        return synchronized(this) {
            sessionCoordinator ?: run {
                val sessionPrefs = sessionPrefs(appContext)
                val store: HkZendeskSessionStore = HkZendeskPreferencesSessionStore(sessionPrefs)
                HkZendeskSessionCoordinator(
                    scope = scope,
                    store = store,
                    initializeSdk = { initializeSdk(appContext) },
                    currentLocoUserId = { currentHkUserId(appContext) },
                    fetchJwt = {
                        withContext(Dispatchers.IO) {
                            // The JWT fetch runs on the IO dispatcher because the coordinator's
                            // scope is on the main thread.
                            dataSource(appContext).fetchJwtToken()
                        }
                    },
                    onFailure = { error ->
                        Timber.w(error, "ZendeskMessaging: session operation failed")
                        if (currentHkUserId(appContext) != null) {
                            showAuthFailureToast(appContext)
                        }
                    },
                ).also {
                    // Context is stored before the coordinator, so a reader that sees the volatile
                    // coordinator also sees the context.
                    applicationContext = appContext
                    sessionCoordinator = it
                }
            }
        }
    }

    /**
     * Called through the coordinator: installs the global auth delegate, bridges the SDK's
     * one-shot callbacks into suspension, and returns a client tagged with a fresh identity.
     */
    private suspend fun initializeSdk(appContext: Context): HkZendeskClient {
        val channelKey = "eyJzZXR0aW5nc191cmwiOiJodHRwczovL2xvY29sbGEuemVuZGVzay5jb20vbW9iaWxlX3Nka19hcGkvc2V0dGluZ3MvMDFNNUgwSEc0NTFFU1ZOSDBUOThWN0JQODQuanNvbiJ9"
        if (channelKey.isBlank()) {
            error("ZENDESK_CHANNEL_KEY is not configured")
        }

        // A new identity per init lets the coordinator tell this client's refreshes and auth
        // failures from an earlier init's.
        val identity = Any()
        val owner = coordinator(appContext)

        Zendesk.setAuthenticationDelegate { _, callback ->
            val request = owner.captureRefresh(identity) ?: return@setAuthenticationDelegate
            scope.launch {
                val token = owner.refresh(request)
                // Only hand the token back while the refresh request is still current.
                if (token != null && owner.canDeliverRefresh(request)) {
                    callback(token)
                }
            }
        }

        // An init failure resumes with an exception, which propagates to the coordinator's caller.
        val zendesk = suspendCoroutine { continuation ->
            Zendesk.initialize(
                appContext,
                channelKey,
                SuccessCallback { sdk -> continuation.resume(sdk) },
                FailureCallback { error -> continuation.resumeWithException(normalizeZendeskFailure(error)) },
                DefaultMessagingFactory(),
            )
        }

        // Handed to HkZendeskSdkClient together with the SDK and identity rather than registered
        // here.
        val listener = ZendeskEventListener { event ->
            if (event is ZendeskEvent.AuthenticationFailed) {
                scope.launch {
                    // Filters out failures from an SDK instance the coordinator no longer treats
                    // as current.
                    if (owner.acceptsAuthFailure(identity)) {
                        Timber.w(event.error, "ZendeskMessaging: authentication failed")
                        showAuthFailureToast(appContext)
                    }
                }
            }
        }
        return HkZendeskSdkClient(zendesk, identity, listener)
    }

    /**
     * Default arguments read the user and generation at call time; a null identity skips the
     * client check, as on the initialize path.
     */
    private fun registerPushToken(
        context: Context,
        owner: HkZendeskSessionCoordinator,
        identity: Any? = null,
        userId: String? = currentHkUserId(context),
        expectedVersion: Long = owner.generation,
    ) {
        // The same checks are repeated in the success listener, because the FCM token arrives
        // asynchronously.
        if (userId == null || !owner.canRegisterPush()) return
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token ->
                val canRegister = owner.generation == expectedVersion &&
                    currentHkUserId(context) == userId &&
                    owner.canRegisterPush() &&
                    (identity == null || owner.canUseClient(userId, expectedVersion, identity))
                if (canRegister) {
                    PushNotifications.updatePushNotificationToken(token)
                }
            }
            .addOnFailureListener { error ->
                Timber.w(error, "ZendeskMessaging: FCM token unavailable")
            }
    }

    /**
     * Null, meaning no user to every caller, unless the region counts as HK, the user is logged
     * in, and the ID is neither blank nor "0".
     */
    private fun currentHkUserId(context: Context): String? {
        if (!isHongKong(context)) return null
        val userUtils = UserUtils.getInstance(context)
        val userId = userUtils.getUserId()
        return if (userUtils.isUserLoggedIn() && userId.isNotBlank() && userId != "0") {
            userId
        } else {
            null
        }
    }

    /**
     * Any resolved code other than "VN" counts as HK.
     */
    private fun isHongKong(context: Context): Boolean =
        EffectiveRegionResolver.resolveCode(sessionPrefs(context)) != "VN"

    private fun sessionPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private fun dataSource(context: Context): ZendeskMessagingRemoteDataSource =
        EntryPointAccessors.fromApplication(
            context,
            ZendeskMessagingEntryPoint::class.java,
        ).remoteDataSource()

    /**
     * Example: with the last toast at 100000 ms, a call at 105000 is skipped (5000 < 10000) and a
     * call at 110000 shows (10000 is not < 10000). elapsedRealtime is unaffected by wall-clock
     * changes.
     */
    private fun showAuthFailureToast(context: Context) {
        val now = SystemClock.elapsedRealtime()
        val lastToastAt = lastAuthToastAt
        if (lastToastAt != null && now - lastToastAt < AUTH_TOAST_INTERVAL_MS) return
        lastAuthToastAt = now
        Toast.makeText(
            context,
            com.lorvara.assets.R.string.text_dialog_poor_network_tips,
            Toast.LENGTH_SHORT,
        ).show()
    }
}
