/*
 * Checks the user's balance and ride credit for debt and reports exactly one HkEntryDebtResult
 * through the callback. When the recharge feature is off, it reports NotApplicable synchronously
 * and returns null. Otherwise it calls the user-info API with a private observer. That observer
 * also serves as the returned HkEntryDebtRequest, so the caller can cancel it.
 */
package com.lorvara.bike.hkentry

import android.app.Activity
import android.widget.Toast
import com.lorvara.api.UserApi
import com.lorvara.bike.bean.UserInfoBean
import com.lorvara.utils.LocoUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.net.HttpURLConnection
import javax.inject.Inject
import retrofit2.HttpException

/**
 * Checks the user's balance and ride credit through the user-info API and reports any debt through a callback.
 */
class LegacyHkEntryDebtSource @Inject constructor(
    private val sessionSource: HkEntrySessionSource
) : HkEntryDebtSource {

    override fun check(
        activity: Activity,
        onResult: (HkEntryDebtResult) -> Unit
    ): HkEntryDebtRequest? {
        val features = LocoUtils.getAllowedFeatures()
        if (features == null || !features.isRecharge2025) {
            onResult(HkEntryDebtResult.NotApplicable)
            return null
        }

        // The session is captured before the request, so an Unauthorized result names the session
        // that made the call.
        val observer = DebtResponseObserver(
            activity = activity,
            requestSession = sessionSource.currentSession(),
            onResult = onResult
        )
        UserApi.getInfo(observer, LocoUtils.getRequestHeader())
        return observer
    }

    private class DebtResponseObserver(
        private val activity: Activity,
        private val requestSession: HkEntrySession,
        private val onResult: (HkEntryDebtResult) -> Unit
    ) : Observer<UserInfoBean>, HkEntryDebtRequest {

        private var disposable: Disposable? = null
        private var delivered = false

        override fun onSubscribe(d: Disposable) {
            disposable = d
        }

        override fun onNext(userInfoBean: UserInfoBean) {
            val userData = userInfoBean.userData
            // A status other than 1, or missing user data, counts as no debt rather than a
            // failure.
            if (userInfoBean.status != 1 || userData == null) {
                deliver(HkEntryDebtResult.NoDebt)
                return
            }

            // Money is parsed from a string; a null or unparsable value counts as 0.0. For
            // example, money "-5.0" with rideCredit 3 gives MONEY, and both below zero gives BOTH.
            val money = userData.money?.toDoubleOrNull() ?: 0.0
            val rideCredit = userData.rideCredit
            val kind = when {
                money < 0 && rideCredit < 0 -> HkEntryDebtKind.BOTH
                money < 0 -> HkEntryDebtKind.MONEY
                rideCredit < 0 -> HkEntryDebtKind.RIDE_CREDIT
                else -> null
            }

            deliver(
                if (kind == null) {
                    HkEntryDebtResult.NoDebt
                } else {
                    HkEntryDebtResult.Debt(
                        kind = kind,
                        money = userData.money,
                        rideCredit = rideCredit
                    )
                }
            )
        }

        /**
         * HTTP 401 reports Unauthorized with no toast. Other HTTP codes show a toast and then
         * report Failed. Non-HTTP errors report Failed silently.
         */
        override fun onError(e: Throwable) {
            val code = when (e) {
                is HttpException -> e.code()
                is retrofit2.adapter.rxjava2.HttpException -> e.code()
                else -> null
            }

            if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                deliver(HkEntryDebtResult.Unauthorized(requestSession))
                return
            }

            if (code != null) {
                try {
                    Toast.makeText(
                        activity,
                        activity.resources.getString(2132019818),
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (_: Exception) {
                    // Showing the toast may fail; the result is still delivered below.
                }
            }
            deliver(HkEntryDebtResult.Failed)
        }

        /**
         * After onNext has delivered, this call is ignored by deliver. It reports Failed only when
         * the stream ends without an item.
         */
        override fun onComplete() {
            deliver(HkEntryDebtResult.Failed)
        }

        override fun cancel() {
            // Disposing the subscription stops further events, so onResult may never be called
            // after cancel.
            disposable?.dispose()
        }

        private fun deliver(result: HkEntryDebtResult) {
            // The delivered flag makes onResult run at most once, even when onNext is followed by
            // onComplete.
            if (delivered) return
            delivered = true
            onResult(result)
        }
    }
}
