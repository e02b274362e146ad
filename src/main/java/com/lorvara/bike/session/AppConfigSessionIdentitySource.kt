package com.lorvara.bike.session

import com.lorvara.bike.core.config.ConfigCommitCoordinator
import com.lorvara.bike.core.config.ConfigSessionIdentitySource
import com.lorvara.bike.core.config.SessionIdentitySnapshot
import com.lorvara.bike.hkentry.AppHkEntrySessionSource
import com.lorvara.utils.UserUtils

import dagger.Lazy

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.text.substringAfter

/**
 * Computes [SessionIdentitySnapshot] from the existing HK entry session source
 * plus the user-identity helpers.
 */
@Singleton
class AppConfigSessionIdentitySource @Inject constructor(
    private val sessionSource: AppHkEntrySessionSource,
    private val commitCoordinator: dagger.Lazy<ConfigCommitCoordinator>,
) : ConfigSessionIdentitySource {

    override fun current(): SessionIdentitySnapshot {
        val session = sessionSource.currentSession()
        // Fields are read one after another, not atomically. For example, session id `"s1@hk"`
        // gives region `"hk"`, and `"a@b@c"` gives `"b@c"`.
        return SessionIdentitySnapshot(
            generation = session.generation,
            loggedIn = UserUtils.isLogin(),
            userId = UserUtils.getUserId(),
            // The part of the session id after the first '@'; "-" when the id
            // has no '@'.
            region = session.id.substringAfter('@', missingDelimiterValue = "-"),
        )
    }

    /** Invalidates the entry session inside an identity mutation of the commit coordinator. */
    fun bumpGeneration() {
        // `get()` resolves the coordinator only when this runs, so building this singleton never
        // builds the coordinator.
        commitCoordinator.get().mutateIdentity {
            sessionSource.onSessionInvalidated()
        }
    }
}
