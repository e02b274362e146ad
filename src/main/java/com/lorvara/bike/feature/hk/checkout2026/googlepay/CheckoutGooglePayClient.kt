/*
 * Runs native Google Pay at checkout, with card payments tokenized through Stripe. Each public
 * call first goes through ensureClient, which reads the host config and lazily builds one shared
 * PaymentsClient. It rebuilds the client and re-initializes Stripe's PaymentConfiguration only
 * when the publishable key changes. isReadyToPay sends a readiness request without tokenization
 * and reports through a callback, while pay builds the full payment request and hands the wallet
 * sheet to AutoResolveHelper. The host activity must then pass its activity result to
 * handleActivityResult, which pulls out the Stripe token and card description and leaves the final
 * verdict to GooglePayResultInterpreter.parseOk.
 */
package com.lorvara.bike.feature.hk.checkout2026.googlepay

import android.app.Activity
import android.content.Intent
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.stripe.android.GooglePayConfig
import com.stripe.android.PaymentConfiguration
import com.stripe.android.model.Token
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Wraps Play Services Wallet [PaymentsClient] for native Google Pay at checkout.
 */
@Singleton
class CheckoutGooglePayClient @Inject constructor(
    private val hostConfigProvider: GooglePayHostConfigProvider,
) {
    /**
     * Shared across threads and read outside the lock, hence volatile; it is only assigned inside
     * the synchronized block of ensureClient, together with initializedKey.
     */
    @Volatile
    private var paymentsClient: PaymentsClient? = null

    /**
     * Publishable key that the current client and the Stripe configuration were built for; a
     * different key from the provider forces a rebuild on the next call.
     */
    @Volatile
    private var initializedKey: String? = null

    /**
     * Returns null when the publishable key is blank, and callers treat that as Google Pay being
     * unavailable. The unlocked check is the fast path, and the same check repeated inside
     * synchronized stops two threads from both initializing.
     */
    private fun ensureClient(activity: Activity): GooglePayHostConfig? {
        val hostConfig = hostConfigProvider.provide()
        if (!hostConfig.isConfigured) {
            Timber.w("GooglePay host config missing publishable key")
            return null
        }
        if (paymentsClient != null && initializedKey == hostConfig.stripePublishableKey) {
            return hostConfig
        }
        synchronized(this) {
            if (paymentsClient != null && initializedKey == hostConfig.stripePublishableKey) {
                return hostConfig
            }
            // Stripe is initialized before the client is built so that GooglePayConfig, used later
            // for the tokenization spec, works with the same key.
            PaymentConfiguration.init(activity.applicationContext, hostConfig.stripePublishableKey)
            paymentsClient = Wallet.getPaymentsClient(
                activity.applicationContext,
                Wallet.WalletOptions.Builder()
                    .setEnvironment(hostConfig.walletEnvironment)
                    .build(),
            )
            // The key is written after the client is assigned, so a fast-path reader that matches
            // the new key also finds the new client.
            initializedKey = hostConfig.stripePublishableKey
            return hostConfig
        }
    }

    /**
     * Reports false for a missing config, a request that fails to build, or a failed task.
     * Otherwise the callback runs when the Play Services task completes, not during this call, and
     * a null task result also counts as false.
     */
    fun isReadyToPay(activity: Activity, onResult: (Boolean) -> Unit) {
        val hostConfig = ensureClient(activity)
        val client = paymentsClient
        if (hostConfig == null || client == null) {
            onResult(false)
            return
        }
        try {
            // The readiness request lists only the card method without a tokenization spec, so it
            // needs no Activity-dependent Stripe data.
            val readyToPayRequest = IsReadyToPayRequest.fromJson(buildIsReadyToPayJson().toString())
            client.isReadyToPay(readyToPayRequest).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    onResult(task.result == true)
                } else {
                    Timber.w(task.exception, "GooglePay isReadyToPay failed")
                    onResult(false)
                }
            }
        } catch (e: Exception) {
            Timber.w(e, "GooglePay isReadyToPay build failed")
            onResult(false)
        }
    }

    /**
     * @return true if UI was launched
     */
    fun pay(activity: Activity, totalPrice: String, currencyCode: String = "HKD"): Boolean {
        // Returns true only once the load task is handed to AutoResolveHelper. The payment outcome
        // arrives later in the activity's onActivityResult under LOAD_PAYMENT_DATA_REQUEST_CODE. A
        // missing config, a build exception or a null request returns false without showing any
        // UI.
        val hostConfig = ensureClient(activity)
        val client = paymentsClient
        if (hostConfig == null || client == null) {
            return false
        }
        val paymentDataRequest = try {
            createPaymentDataRequest(activity, totalPrice, currencyCode)
        } catch (e: Exception) {
            Timber.w(e, "GooglePay PaymentDataRequest build failed")
            return false
        } ?: return false

        AutoResolveHelper.resolveTask(
            client.loadPaymentData(paymentDataRequest),
            activity,
            GooglePayCapabilityPolicy.LOAD_PAYMENT_DATA_REQUEST_CODE,
        )
        return true
    }

    fun isGooglePayRequest(requestCode: Int): Boolean =
        requestCode == GooglePayCapabilityPolicy.LOAD_PAYMENT_DATA_REQUEST_CODE

    /**
     * Other request codes give null so the host can route those results elsewhere; for
     * RESULT_ERROR only the status code is logged and the Status itself is dropped.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): GooglePaySdkResult? {
        if (requestCode != GooglePayCapabilityPolicy.LOAD_PAYMENT_DATA_REQUEST_CODE) {
            return null
        }
        return when (resultCode) {
            Activity.RESULT_OK -> parseSuccess(data)
            Activity.RESULT_CANCELED -> GooglePaySdkResult.Cancelled
            AutoResolveHelper.RESULT_ERROR -> {
                val status = AutoResolveHelper.getStatusFromIntent(data)
                Timber.w("GooglePay RESULT_ERROR statusCode=%s", status?.statusCode)
                GooglePaySdkResult.Failed(GooglePaySdkResult.FailureReason.RESULT_ERROR)
            }
            else -> GooglePaySdkResult.Failed(GooglePaySdkResult.FailureReason.UNKNOWN)
        }
    }

    /**
     * Every non-exception path ends in GooglePayResultInterpreter.parseOk. A missing intent, an
     * unreadable PaymentData or blank JSON reaches it as null or blank JSON and becomes
     * NULL_PAYMENT_DATA, and JSON without paymentMethodData becomes PARSE_FAILED there.
     */
    private fun parseSuccess(data: Intent?): GooglePaySdkResult {
        if (data == null) {
            return GooglePayResultInterpreter.parseOk(paymentJson = null, tokenId = null, description = null)
        }
        val paymentData = try {
            PaymentData.getFromIntent(data)
        } catch (e: Exception) {
            Timber.w(e, "GooglePay PaymentData.getFromIntent failed")
            return GooglePayResultInterpreter.parseOk(paymentJson = null, tokenId = null, description = null)
        }
        val paymentJson = paymentData?.toJson()
        if (paymentJson.isNullOrBlank()) {
            return GooglePayResultInterpreter.parseOk(paymentJson = paymentJson, tokenId = null, description = null)
        }
        return try {
            val root = JSONObject(paymentJson)
            if (!root.has("paymentMethodData") || root.isNull("paymentMethodData")) {
                return GooglePayResultInterpreter.parseOk(paymentJson = paymentJson, tokenId = null, description = null)
            }
            val paymentMethodData = root.getJSONObject("paymentMethodData")
            val description = paymentMethodData.optString("description").ifBlank { null }
            // Stripe parses the Google Pay paymentMethodData into a Token; a null or blank id
            // later turns into NULL_TOKEN inside parseOk.
            val token = Token.fromJson(paymentMethodData)?.id
            GooglePayResultInterpreter.parseOk(
                paymentJson = paymentJson,
                tokenId = token,
                description = description,
            )
        } catch (e: JSONException) {
            // Malformed JSON and a throwing Stripe token parse both map to PARSE_FAILED directly
            // here, bypassing parseOk.
            Timber.w(e, "GooglePay PaymentData JSON parse failed")
            GooglePaySdkResult.Failed(GooglePaySdkResult.FailureReason.PARSE_FAILED)
        } catch (e: Exception) {
            Timber.w(e, "GooglePay token extract failed")
            GooglePaySdkResult.Failed(GooglePaySdkResult.FailureReason.PARSE_FAILED)
        }
    }

    private fun buildIsReadyToPayJson(): JSONObject {
        return baseRequest().put(
            "allowedPaymentMethods",
            JSONArray().put(cardPaymentMethodParameters(includeTokenization = false)),
        )
    }

    /**
     * For example, totalPrice "120.00" with the default currency yields transactionInfo
     * {"totalPrice":"120.00","totalPriceStatus":"FINAL","currencyCode":"HKD"}. The price string is
     * passed through exactly as given, with no formatting or validation.
     */
    private fun createPaymentDataRequest(
        activity: Activity,
        totalPrice: String,
        currencyCode: String,
    ): PaymentDataRequest? {
        val cardMethod = cardPaymentMethodParameters(includeTokenization = true, activity = activity)

        val requestJson = baseRequest()
            .put("allowedPaymentMethods", JSONArray().put(cardMethod))
            .put(
                "transactionInfo",
                JSONObject()
                    .put("totalPrice", totalPrice)
                    .put("totalPriceStatus", GooglePayCapabilityPolicy.TOTAL_PRICE_STATUS_FINAL)
                    .put("currencyCode", currencyCode),
            )
            .put("merchantInfo", JSONObject().put("merchantName", GooglePayCapabilityPolicy.MERCHANT_NAME))
            .put("emailRequired", GooglePayCapabilityPolicy.EMAIL_REQUIRED)

        return PaymentDataRequest.fromJson(requestJson.toString())
    }

    /**
     * Shared by the readiness and payment requests so both advertise the same networks, auth
     * methods and billing-address rules. With includeTokenization the Stripe gateway spec is
     * added, which requires an Activity; a null one makes checkNotNull throw
     * IllegalStateException.
     */
    internal fun cardPaymentMethodParameters(
        includeTokenization: Boolean,
        activity: Activity? = null,
    ): JSONObject {
        val parameters = JSONObject()
            .put("allowedAuthMethods", JSONArray(GooglePayCapabilityPolicy.AUTH_METHODS))
            .put("allowedCardNetworks", JSONArray(GooglePayCapabilityPolicy.ALLOWED_NETWORKS))
            .put("billingAddressRequired", GooglePayCapabilityPolicy.BILLING_ADDRESS_REQUIRED)
            .put(
                "billingAddressParameters",
                JSONObject()
                    .put("format", GooglePayCapabilityPolicy.BILLING_FORMAT)
                    .put("phoneNumberRequired", GooglePayCapabilityPolicy.PHONE_NUMBER_REQUIRED),
            )

        return JSONObject()
            .put("type", "CARD")
            .put("parameters", parameters)
            .apply {
                if (includeTokenization) {
                    val tokenization = GooglePayConfig(
                        checkNotNull(activity?.applicationContext) { "Activity required for tokenization spec" },
                    ).getTokenizationSpecification()
                    put("tokenizationSpecification", tokenization)
                }
            }
    }

    /**
     * Every request starts from this object, carrying apiVersion 2 and apiVersionMinor 0 from the
     * policy.
     */
    private fun baseRequest(): JSONObject {
        return JSONObject()
            .put("apiVersion", GooglePayCapabilityPolicy.API_VERSION)
            .put("apiVersionMinor", GooglePayCapabilityPolicy.API_VERSION_MINOR)
    }

    /**
     * Returns the policy list itself, so tests check the exact values that the requests send.
     */
    fun allowedNetworksForTest(): List<String> = GooglePayCapabilityPolicy.ALLOWED_NETWORKS

    fun billingFormatForTest(): String = GooglePayCapabilityPolicy.BILLING_FORMAT
}
