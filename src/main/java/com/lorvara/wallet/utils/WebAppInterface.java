/*
 * Bridge object for page scripts. Its single entry point, invoke, looks up a method of this class
 * by name and calls it with the parsed JSON options. openLocoWallet checks the client key against
 * the partner supplied by the fragment and the user id against the latest user info. It then
 * either asks the callback to open checkout or sends an error event back through the callback's
 * dispatchJavaScript.
 */
package com.lorvara.wallet.utils;

import android.webkit.JavascriptInterface;

import com.lorvara.utils.UserUtils;
import com.lorvara.wallet.contract.WalletContract;
import com.lorvara.wallet.model.Partner;

import org.json.JSONObject;

import java.lang.reflect.Method;

import timber.log.Timber;

public class WebAppInterface {
    private static final String TAG = "WebAppInterface";

    private WalletContract.WebAppInterfaceCallback mCallback;
    /**
     * Null until setPartner is called, and while it is null every client key is rejected.
     */
    private Partner mPartner;

    public WebAppInterface(WalletContract.WebAppInterfaceCallback callback) {
        mCallback = callback;
    }

    public void setPartner(Partner partner) {
        mPartner = partner;
    }

    @JavascriptInterface
    public boolean invoke(String methodName, String optionsJsonData) {

        Timber.tag(TAG).d("invoke() - methodName: %s; optionsJsonData: %s",
                methodName, optionsJsonData);

        boolean success = true;
        try {
            // Call the named method of this class reflectively
            Method method = this.getClass().getDeclaredMethod(methodName, JSONObject.class);
            method.invoke(this, new JSONObject(optionsJsonData));

        } catch (Exception ex) {
            ex.printStackTrace();
            success = false;
        }

        if (!success) {
            dispatch("ERROR", "Invalid call.");
        }

        return success;
    }

    /* Called through invoke() from JavaScript; a method reachable that way
     * takes a single JSONObject parameter.
     */
    private void openLocoWallet(JSONObject options) throws Exception {
        Timber.tag(TAG).d(options.toString(4));

        // getString and getInt throw when a key is missing or cannot be converted, and invoke
        // turns that into "Invalid call.". The int amount is widened to double for openCheckout.
        String clientKey = options.getString("key");
        int userId = options.getInt("userId");
        int amount = options.getInt("amount");
        String description = options.getString("description");

        // The client key is checked first, so when both the key and the user are wrong the page
        // gets "Invalid client.".
        if (isValidClientkey(clientKey) && isValidUser(userId)) {
            mCallback.openCheckout(clientKey, description, amount);
        } else if (!isValidClientkey(clientKey)){
            dispatch("ERROR", "Invalid client.");
        } else {
            dispatch("ERROR", "Invalid user.");
        }
    }

    private boolean isValidClientkey(String clientKey) {
        if (mPartner != null && clientKey.equals(mPartner.getClientKey())) {
            return true;
        }
        return false;
    }

    private boolean isValidUser(int userId) {
        // Matches only when the id equals the one in the latest stored user info.
        if (userId == UserUtils.getLatestUserInfo().getUserId()) {
            return true;
        }
        return false;
    }

    private void dispatch(String action, String string) {
        mCallback.dispatchJavaScript(action, string);
    }
}
