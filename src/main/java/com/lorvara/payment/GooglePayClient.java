/*
 * Wraps the Google Pay API for card payments that are turned into Stripe tokens. The constructor
 * registers the Stripe publishable key from resources and opens a PaymentsClient. isReadyToPay
 * checks whether the base card method can be used and reports a boolean, and a failed task reports
 * false. pay opens the payment sheet through AutoResolveHelper under request code 53. The host
 * activity must pass its onActivityResult on to this class, which parses the returned data into a
 * Token. paymentMethodData is shared state: pay empties it, and an OK result replaces it with the
 * returned object.
 */
package com.lorvara.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.lorvara.bike.R;
import com.stripe.android.GooglePayConfig;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.model.Token;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayClient {
    /**
     * onActivityResult returns at once for any other code, so the host activity must not use this
     * value for another request.
     */
    private final static int LOAD_PAYMENT_DATA_REQUEST_CODE = 53;
    /**
     * These lists feed only getBaseCardPaymentMethod, which isReadyToPay uses.
     * createPaymentDataRequest writes its own literals, with three networks instead of these five.
     */
    public final static List<String> SUPPORTED_NETWORKS = Arrays.asList(
            "AMEX",
            "DISCOVER",
            "JCB",
            "MASTERCARD",
            "VISA");
    public final static List<String> SUPPORTED_METHODS = Arrays.asList(
            "PAN_ONLY",
            "CRYPTOGRAM_3DS");
    Context context;
    private final PaymentsClient paymentsClient;
    private Stripe stripe;
    /**
     * Holds the "paymentMethodData" object from the last OK result. It is an empty object after
     * construction or after pay.
     */
    JSONObject paymentMethodData;

    public GooglePayClient(Context context) {
        this.context = context;
        this.paymentMethodData = new JSONObject();
        PaymentConfiguration.init(context, context.getString(R.string.STRIPE_PUBLISHABLE_KEY));
        // The Wallet client is built with the WalletConstants.ENVIRONMENT_TEST environment.
        paymentsClient = Wallet.getPaymentsClient(context, new Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_TEST).build());
        stripe = new Stripe(context, context.getString(R.string.STRIPE_PUBLISHABLE_KEY));
    }

    /**
     * Each call returns a new object, so the put chains in the callers never share state between
     * requests.
     */
    private JSONObject getBaseRequest() throws JSONException {
        return new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0);
    }

    public JSONObject getPaymentMethodData() {
        return paymentMethodData;
    }

    /**
     * The listener is called later, when the task completes, with the task's Boolean on success or
     * with false after logging the exception. A JSONException while building the request is thrown
     * to the caller before any task starts.
     */
    public void isReadyToPay(final OnGooglePayEnableListener listener) throws JSONException {
        IsReadyToPayRequest request = createIsReadyToPayRequest();

        Task<Boolean> readyToPayTask = paymentsClient.isReadyToPay(request);
        readyToPayTask.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful())
                    listener.onAvailable(task.getResult());
                else {
                    Log.w("isReadyToPay failed", task.getException());

                    listener.onAvailable(false);
                }
            }
        });
    }

    private IsReadyToPayRequest createIsReadyToPayRequest() throws JSONException {
        return IsReadyToPayRequest.fromJson(getBaseRequest()
                .put("allowedPaymentMethods", new JSONArray()
                        .put(getBaseCardPaymentMethod()))
                .toString());
    }

    /**
     * Uses "HKD" as the currency code.
     */
    public void pay(Activity activity, String amount) {
        pay(activity, amount, "HKD");
    }

    /**
     * As above, charged in currencyCode (e.g. "HKD", "VND").
     */
    public void pay(Activity activity, String amount, String currencyCode) {
        // Emptied before the sheet opens, so getPaymentMethodData returns {} until a new OK result
        // arrives.
        paymentMethodData = new JSONObject();

        AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(createPaymentDataRequest(amount, currencyCode)), activity, LOAD_PAYMENT_DATA_REQUEST_CODE);
    }

    /**
     * The host activity calls this with its own onActivityResult arguments. Only RESULT_OK with a
     * token and AutoResolveHelper.RESULT_ERROR reach the listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent, OnGooglePayResultListener listener) {
        if (requestCode != LOAD_PAYMENT_DATA_REQUEST_CODE) {
            return;
        }

        switch (resultCode) {

            case Activity.RESULT_OK:
                PaymentData paymentData = PaymentData.getFromIntent(intent);
                // If the intent holds no PaymentData, or it yields no JSON, the OK case ends
                // without calling the listener.
                String json = paymentData != null ? paymentData.toJson() : null;
                if (json != null) {
                    try {
                        // paymentMethodData holds the tokenizationData from which Stripe reads its
                        // token. onSuccess runs only when a token is parsed, and a null token
                        // calls onFailure. A JSONException or a cancel produces no listener callback.
                        paymentMethodData = new JSONObject(json).getJSONObject("paymentMethodData");
                        Token token = Token.fromJson(paymentMethodData);
                        if (token != null)
                            listener.onSuccess(token);
                        else
                            listener.onFailure();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;

            case Activity.RESULT_CANCELED:
                break;

            case AutoResolveHelper.RESULT_ERROR:
                // The returned status is read but not kept.
                AutoResolveHelper.getStatusFromIntent(intent);
                // Generally there is no need to show an error to
                // the user as the Google Pay API will do that.
                listener.onFailure();
                break;

            default:
                // Do nothing.
        }

    }

    private JSONObject getGatewayTokenizationSpecification() throws JSONException {
        // GooglePayConfig builds the Stripe gateway spec from the key registered by
        // PaymentConfiguration.init in the constructor.
        return new GooglePayConfig(context).getTokenizationSpecification();
    }

    private JSONArray getAllowedCardNetworks() {
        return new JSONArray(SUPPORTED_NETWORKS);
    }

    private JSONArray getAllowedCardAuthMethods() {
        return new JSONArray(SUPPORTED_METHODS);
    }

    /**
     * Card method for the readiness check: it has no tokenizationSpecification, and it asks for a
     * FULL billing address with a phone number.
     */
    private JSONObject getBaseCardPaymentMethod() throws JSONException {
        JSONObject cardPaymentMethod = new JSONObject();
        cardPaymentMethod.put("type", "CARD");

        JSONObject parameters = new JSONObject();
        parameters.put("allowedAuthMethods", getAllowedCardAuthMethods());
        parameters.put("allowedCardNetworks", getAllowedCardNetworks());

        parameters.put("billingAddressRequired", true);
        JSONObject billingAddressParameters = new JSONObject();
        billingAddressParameters.put("format", "FULL");
        billingAddressParameters.put("phoneNumberRequired", true);
        parameters.put("billingAddressParameters", billingAddressParameters);

        cardPaymentMethod.put("parameters", parameters);

        return cardPaymentMethod;
    }

    private JSONObject getCardPaymentMethod() throws JSONException {
        JSONObject cardPaymentMethod = getBaseCardPaymentMethod();
        cardPaymentMethod.put("tokenizationSpecification", getGatewayTokenizationSpecification());

        return cardPaymentMethod;
    }

    /**
     * Returns null when the JSON cannot be built. totalPriceStatus FINAL shows the amount as final
     * in the sheet, and it is charged in currencyCode.
     */
    private PaymentDataRequest createPaymentDataRequest(String totalPrice, String currencyCode) {
        // Sends only AMEX, MASTERCARD and VISA, with a MIN billing address plus phone, and the
        // Stripe tokenization spec. The amount string is passed unchanged: pay(activity, "12.50")
        // gives transactionInfo {totalPrice "12.50", totalPriceStatus FINAL, currencyCode HKD}.
        // merchantName is the fixed text "Sample Shop", and email is not requested.
        try {
            return PaymentDataRequest.fromJson(getBaseRequest()
                    .put("allowedPaymentMethods", new JSONArray()
                            .put(new JSONObject()
                                    .put("type", "CARD")
                                    .put("parameters", new JSONObject()
                                            .put("allowedAuthMethods", new JSONArray()
                                                    .put("PAN_ONLY")
                                                    .put("CRYPTOGRAM_3DS"))
                                            .put("allowedCardNetworks", new JSONArray()
                                                    .put("AMEX")
                                                    .put("MASTERCARD")
                                                    .put("VISA"))
                                            .put("billingAddressRequired", true)
                                            .put("billingAddressParameters", new JSONObject()
                                                    .put("format", "MIN")
                                                    .put("phoneNumberRequired", true)))

                                    .put("tokenizationSpecification", getGatewayTokenizationSpecification())))


                    .put("transactionInfo", new JSONObject()
                            .put("totalPrice", totalPrice)
                            .put("totalPriceStatus", "FINAL")
                            .put("currencyCode", currencyCode))
                    .put("merchantInfo", new JSONObject()
                            .put("merchantName", "Sample Shop"))
                    .put("emailRequired", false)
                    .toString());
        } catch (JSONException e) {
            // After the trace is printed, control falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Receives the result of isReadyToPay once the task completes.
     */
    public interface OnGooglePayEnableListener {
        void onAvailable(boolean available);
    }

    /**
     * onSuccess gets the parsed Token. onFailure covers both a null token and
     * AutoResolveHelper.RESULT_ERROR.
     */
    public interface OnGooglePayResultListener {
        void onSuccess(Token token);

        void onFailure();
    }

}
