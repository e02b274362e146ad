/*
 * Callbacks a JavaScript bridge uses to dispatch page events and to open checkout.
 */
package com.lorvara.wallet.contract;

public interface WalletContract {

    interface WebAppInterfaceCallback {

         void dispatchJavaScript(String type, String token);

        void openCheckout(String clientKey, String summary, double amount);
    }
}
