/*
 * Fetches the Zendesk JWT from the backend. The token is returned only when the HTTP call
 * succeeds, the body status is 1 and the token passes isUsable; every other outcome is logged and
 * yields null.
 */
package com.lorvara.bike.feature.hk.zendeskmessaging.data

import com.lorvara.bike.core.model.zendeskmessaging.ZendeskJwtToken
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class ZendeskMessagingRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi,
) {

    suspend fun fetchJwtToken(): ZendeskJwtToken? {
        val response = locoApi.zendeskMessaging.getZendeskJwtToken()
        return when (val state = response.parseResponse()) {
            is NetworkState.Success -> {
                val body = state.data
                // A missing data field, a status other than 1 or an unusable token all give null,
                // and the log records only the status.
                val token = body.data?.takeIf { body.status == 1 && it.isUsable() }
                if (token == null) Timber.w("ZendeskMessaging: jwt rejected status=%s", body.status)
                token
            }
            is NetworkState.Error -> {
                Timber.w("ZendeskMessaging: jwt request failed http=%s", state.response.code())
                null
            }
        }
    }
}
