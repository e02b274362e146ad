package com.lorvara.payment;

import android.content.Context;

import com.lorvara.api.AirwallexApiActions;
import com.lorvara.bike.bean.PaymentConsentBean;
import com.lorvara.bike.bean.PaymentConsentListBean;
import com.lorvara.bike.bean.PaymentIntentBean;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.RxObserver;

import java.util.Map;

import timber.log.Timber;

/**
 * AirwallexPaymentPresenter - Airwallex payment presenter
 * Handles all Airwallex-related payment operations
 */
public class AirwallexPaymentPresenter {
    
    /**
     * Fetch payment consent list (binding state)
     * 
     * @param context Android context
     * @param interactor Interactor to handle callbacks
     * @param filtersObject Filters object
     */
    public void fetchBindingState(
            Context context,
            PaymentContract.AirwallexBindingStateInteractor interactor,
            Map<String, String> filtersObject) {
        
        // The bean is passed on unchecked, even when null or not status 1, so the interactor
        // decides what the binding state means. Errors are logged and reported without a message.
        AirwallexApiActions.getAirWallexPaymentConsentList(
            new RxObserver<>(context, new RxObserverListener.NormalListener<PaymentConsentListBean>() {
                @Override
                public void onNext(PaymentConsentListBean bean) {
                    interactor.onBindingStateSuccess(bean);
                }
                
                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Error fetching Airwallex binding state");
                    interactor.onBindingStateError();
                }
                
                @Override
                public void onComplete() {
                    // This is the only callback here that signals the end of the request on the
                    // success path.
                    interactor.onBindingStateCompleted();
                }
            }),
            filtersObject
        );
    }
    
    /**
     * Start bind flow - get payment consent
     * 
     * @param context Android context
     * @param interactor Interactor to handle callbacks
     * @param filtersObject Filters object
     */
    public void startBindFlow(
            Context context,
            PaymentContract.AirwallexBindFlowInteractor interactor,
            Map<String, String> filtersObject) {
        
        // The outcome reaches the interactor only through onBindFlowStarted or onBindFlowError; no
        // completion callback is sent.
        AirwallexApiActions.postAirWallexPaymentConsent(
            new RxObserver<>(context, new RxObserverListener.NormalListener<PaymentConsentBean>() {
                @Override
                public void onNext(PaymentConsentBean bean) {
                    // Success needs status 1 and a data object. Anything else goes to the error
                    // branch below.
                    if (bean != null && bean.getStatus() == 1 && bean.getData() != null) {
                        String clientSecret = bean.getData().getClientSecret();
                        String customerId = bean.getData().getCustomerId();
                        
                        // Null and empty strings are treated alike; both the client secret and the
                        // customer ID must be present to start binding.
                        if (clientSecret != null && customerId != null &&
                            !clientSecret.isEmpty() && !customerId.isEmpty()) {
                            interactor.onBindFlowStarted(clientSecret, customerId);
                        } else {
                            interactor.onBindFlowError("Failed to get Payment Consent");
                        }
                    } else {
                        // When a bean arrived, its own message is forwarded. The fixed text is
                        // used only when the bean is null.
                        String errorMsg = bean != null ? bean.getMsg() : "Failed to get Payment Consent";
                        interactor.onBindFlowError(errorMsg);
                    }
                }
                
                @Override
                public void onError(Throwable e) {
                    // The throwable's message is preferred; the fixed text covers exceptions that
                    // carry none.
                    String errorMsg = e.getMessage() != null ? e.getMessage() : "Network request failed";
                    Timber.e(e, "Error starting Airwallex bind flow");
                    interactor.onBindFlowError(errorMsg);
                }
                
                @Override
                public void onComplete() {
                    // No action needed on completion
                }
            }),
            filtersObject
        );
    }
    
    /**
     * Create Payment Intent
     * 
     * @param context Android context
     * @param interactor Interactor to handle callbacks
     * @param filtersObject Filters object
     * @param priceString Price string
     * @param selectedScheme Selected scheme
     * @param saveCard Whether to save card
     * @param isAutoRenew Whether auto renew
     * @param isAutoPayOn Whether auto pay on
     * @param subId Subscription ID
     */
    public void createPaymentIntent(
            Context context,
            PaymentContract.AirwallexPaymentInteractor interactor,
            Map<String, String> filtersObject,
            String priceString,
            String selectedScheme,
            boolean saveCard,
            boolean isAutoRenew,
            boolean isAutoPayOn,
            Integer subId) {
        
        // Flags are sent as integers. saveCard maps to 1 or 0, and Boolean.compare(true, false) is
        // 1 while Boolean.compare(false, false) is 0, so isAutoRenew and isAutoPayOn also become 1
        // or 0. subId may be null.
        AirwallexApiActions.postCreateAirWallexPaymentIntent(
            new RxObserver<>(context, new RxObserverListener.NormalListener<PaymentIntentBean>() {
                @Override
                public void onNext(PaymentIntentBean bean) {
                    if (bean != null && bean.getStatus() == 1) {
                        Integer billId = bean.getBillId();
                        // A null or non-positive bill ID counts as failure even when the status is
                        // 1.
                        if (billId != null && billId > 0) {
                            // onPaymentIntentCompleted fires before onPaymentIntentSuccess and
                            // only on this path. Error paths report through onPaymentIntentError
                            // alone.
                            interactor.onPaymentIntentCompleted();
                            interactor.onPaymentIntentSuccess(bean);
                        } else {
                            interactor.onPaymentIntentError("Failed to create payment: missing bill ID");
                        }
                    } else {
                        String errorMsg = bean != null ? bean.getMsg() : "Failed to create payment";
                        interactor.onPaymentIntentError(errorMsg);
                    }
                }
                
                @Override
                public void onError(Throwable e) {
                    String errorMsg = e.getMessage() != null ? e.getMessage() : "網路請求失敗";
                    Timber.e(e, "Error creating Airwallex payment intent");
                    interactor.onPaymentIntentError(errorMsg);
                }
                
                @Override
                public void onComplete() {
                    // No action needed on completion
                }
            }),
            filtersObject,
            priceString,
            selectedScheme,
            saveCard ? 1 : 0,
            Boolean.compare(isAutoRenew, false),
            Boolean.compare(isAutoPayOn, false),
            subId
        );
    }
    
    /**
     * Create Payment Intent without auto renew, auto pay or subscription
     * 
     * @param context Android context
     * @param interactor Interactor to handle callbacks
     * @param filtersObject Filters object
     * @param priceString Price string
     * @param selectedScheme Selected scheme
     * @param saveCard Whether to save card
     */
    public void createPaymentIntent(
            Context context,
            PaymentContract.AirwallexPaymentInteractor interactor,
            Map<String, String> filtersObject,
            String priceString,
            String selectedScheme,
            boolean saveCard) {
        
        // Sends auto renew and auto pay as 0 with no subscription ID.
        createPaymentIntent(context, interactor, filtersObject, priceString, selectedScheme, 
            saveCard, false, false, null);
    }
    
    /**
     * Verify payment status
     * 
     * @param context Android context
     * @param interactor Interactor to handle callbacks
     * @param filtersObject Filters object
     * @param paymentIntentId Payment intent ID
     * @param paymentConsentId Payment consent ID
     */
    public void verifyPaymentStatus(
            Context context,
            PaymentContract.AirwallexPaymentStatusInteractor interactor,
            Map<String, String> filtersObject,
            String paymentIntentId,
            String paymentConsentId) {
        
        AirwallexApiActions.getRetrieveAirWallexPaymentIntent(
            new RxObserver<>(context, new RxObserverListener.NormalListener<PaymentIntentBean>() {
                @Override
                public void onNext(PaymentIntentBean bean) {
                    // The bean is forwarded unchecked; interpreting the payment status is left to
                    // the interactor.
                    interactor.onPaymentStatusSuccess(bean);
                }
                
                @Override
                public void onError(Throwable e) {
                    String errorMsg = e.getMessage() != null ? e.getMessage() : "Failed to query payment status";
                    Timber.e(e, "Error verifying Airwallex payment status");
                    interactor.onPaymentStatusError(errorMsg);
                }
                
                @Override
                public void onComplete() {
                    interactor.onPaymentStatusCompleted();
                }
            }),
            filtersObject,
            paymentIntentId,
            paymentConsentId
        );
    }
}
