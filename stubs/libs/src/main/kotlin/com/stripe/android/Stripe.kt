// Stand-in for the Stripe Android SDK (com.stripe:stripe-android), which is not served.
package com.stripe.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.stripe.android.model.CardBrand
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token
import java.util.UUID

/**
 * Makes card tokens here, without a network call: a number that passes the Luhn check gets a
 * "tok_" id, anything else the card error. A token charges nothing by itself. As a card token
 * does for the backend, the id carries the card's brand, last four digits and expiry
 * ("tok_visa_4242_1230_" and a random part), since the backend stand-in can't ask Stripe for them.
 */
class Stripe(context: Context, private val publishableKey: String) {
    private val handler = Handler(Looper.getMainLooper())

    fun createCardToken(card: CardParams, callback: ApiResultCallback<Token>) {
        handler.post {
            if (publishableKey.isBlank()) {
                callback.onError(IllegalArgumentException("Invalid Publishable Key: You must use a valid Stripe API key to make a Stripe API request."))
            } else if (!isLuhnValid(card.number) || card.expMonth !in 1..12) {
                callback.onError(IllegalArgumentException("Your card number is incorrect."))
            } else {
                val digits = card.number.filter { it.isDigit() }
                val brand = CardBrand.Companion.fromCardNumber(digits).code
                val expiry = "%02d%02d".format(card.expMonth, card.expYear % 100)
                val random = UUID.randomUUID().toString().replace("-", "").take(16)
                callback.onSuccess(Token("tok_${brand}_${digits.takeLast(4)}_${expiry}_$random", false))
            }
        }
    }

    private fun isLuhnValid(number: String): Boolean {
        val digits = number.filter { it.isDigit() }
        if (digits.length !in 13..19) return false
        return digits.reversed().mapIndexed { i, c ->
            val d = c - '0'
            if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
        }.sum() % 10 == 0
    }
}
