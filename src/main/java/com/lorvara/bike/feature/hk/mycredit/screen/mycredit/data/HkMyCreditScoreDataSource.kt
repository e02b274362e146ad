/*
 * Reads the credit score from the User object stored as JSON in SharedPreferences, and returns 0
 * whenever no score can be read.
 */
package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.data

import android.content.SharedPreferences
import com.google.gson.Gson
import com.lorvara.bike.core.model.user.User
import javax.inject.Inject
import timber.log.Timber

open class HkMyCreditScoreDataSource @Inject constructor(
    private val sharedPreferences: SharedPreferences,
) {

    private val gson = Gson()

    open fun readCreditScore(): Int {
        return try {
            val json = sharedPreferences.getString(KEY_USER, "")
            // A null parse result or a null creditValue both fall back to 0.
            gson.fromJson(json, User::class.java)?.creditValue ?: DEFAULT_CREDIT_SCORE
        } catch (error: RuntimeException) {
            Timber.w("Ignoring unreadable %s: %s", KEY_USER, error.javaClass.simpleName)
            DEFAULT_CREDIT_SCORE
        }
    }
}

private const val KEY_USER = "com.lorvara.sharePrefs.user"

private const val DEFAULT_CREDIT_SCORE = 0
