/*
 * Shared keys, request codes and script templates used by the wallet web view screen and its
 * JavaScript bridge.
 */
package com.lorvara.wallet;

public class Constants {
    public static final String STATE_PARTNER_INFO = "com.lorvara.wallet.partnerInfo";

    public static final String JSOBJECT_NAME = "__bridgeAndroid";
    public static final String ARGUMENT_PARAMS = "com.lorvara.wallet.argumentParams";

    /**
     * Request codes 201 and 202 let onActivityResult tell a checkout result apart from a
     * file-chooser result.
     */
    public static final int REQUEST_CODE_CHECKOUT = 201;
    public static final int REQUEST_CODE_SELECT_FILE = 202;
    /**
     * String.format fills in an event name and a value: EVENT_TOKEN with abc gives
     * window.LocoWallet.dispatch(window.LocoWallet.Events.TOKEN, "abc");
     */
    public static final String JSEVENT_PATTERN = "window.LocoWallet.dispatch(window.LocoWallet.Events.%s, \"%s\");";
    public static final String JSEVENT_PATTERN_NO_PARAMS = "window.LocoWallet.dispatch(window.LocoWallet.Events.%s);";
    public static final String EVENT_TOKEN = "TOKEN";
    public static final String EVENT_ERROR = "ERROR";
    public static final String EVENT_CANCEL = "CANCEL";

    public static final String EXTRA_TOOLBAR_TITLE = "com.lorvara.wallet.extraToolbarTitle";
    public static final String EXTRA_URL = "com.lorvara.wallet.extraUrl";
    public static final String EXTRA_PARTNER_SIGN_PARAMS = "com.lorvara.wallet.extraParams";
}
